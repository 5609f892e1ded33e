package com.nd.ent.dialog;

public class GeneralDialogFragment {
}
