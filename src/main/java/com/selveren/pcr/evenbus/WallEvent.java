package com.selveren.pcr.evenbus;

/** Posted with WorderEvent when a task step closes the task screen. */
public class WallEvent {
}
