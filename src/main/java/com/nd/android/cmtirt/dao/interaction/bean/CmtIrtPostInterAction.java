package com.nd.android.cmtirt.dao.interaction.bean;

public class CmtIrtPostInterAction {
}
