package com.melvilia.task.pro.model;

/**
 * A filter of the task list, kept by setTaskFilters; it carries nothing yet.
 */
public class TaskFilter {
}
