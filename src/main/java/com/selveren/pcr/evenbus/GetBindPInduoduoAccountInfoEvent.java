package com.selveren.pcr.evenbus;

/** The user's buyer-account bindings were reloaded. */
public class GetBindPInduoduoAccountInfoEvent {
}
