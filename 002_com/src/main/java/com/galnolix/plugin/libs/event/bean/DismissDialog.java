package com.galnolix.plugin.libs.event.bean;

/** Closes every plug-in dialog that is showing. */
public class DismissDialog {
}
