package com.galnolix.plugin.libs.event.bean;

/** Asks the open panels (cashier, float panel) to close. */
public class ClosePop {
}
