/*
 * One tab of the task list: its title and the task type number it shows.
 */
package com.melvilia.task.pro.model;

public class TaskTab {
    public String title;
    public int type;
}
