package com.selveren.pcr.evenbus;

/** A task step changed; the task screen rechecks whether it can be submitted. */
public class TaskCheckCanSubEvent {
}
