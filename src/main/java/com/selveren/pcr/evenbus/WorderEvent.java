package com.selveren.pcr.evenbus;

/** Posted with WallEvent when a task step closes the task screen. */
public class WorderEvent {
}
