package com.ft.sdk.msdk.model.account;

/** What an AccountModel job hands its callback on success. */
public class AccountInfo {
}
