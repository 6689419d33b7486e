package com.ft.sdk.game.config.bind;

import com.ft.sdk.platform.config.prefs.BindPhoneTipsConfig;

/** The reading side of BindPhoneTipsConfig: shouldSkipPrompt(context). */
public class BindPromptChecker extends BindPhoneTipsConfig {
}
