package com.mirivia.task

/**
 * Submits background paste tasks. The CLI's paste update hands it on but starts no task, so it has
 * no member yet.
 */
class TaskSubmitter
