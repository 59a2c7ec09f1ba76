package com.selveren.pcr.evenbus;

/** An order changed state; the task progress lists reload. */
public class TaskRefreshEvent {
}
