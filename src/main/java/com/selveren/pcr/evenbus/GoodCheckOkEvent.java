package com.selveren.pcr.evenbus;

/** The goods link or shop name of the open task was verified. */
public class GoodCheckOkEvent {
}
