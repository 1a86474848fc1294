package com.melvilia.task.openapi;

/**
 * Optional filter and paging of getTaskList; empty or non-positive fields are left out.
 */
public class TaskListParams {
    /**
     * type is a string here, unlike the int type taken by jumpAdList and TaskTab.
     */
    public String type;
    public int page, size;
    public String extra;
}
