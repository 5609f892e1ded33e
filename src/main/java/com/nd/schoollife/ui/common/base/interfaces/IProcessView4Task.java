package com.nd.schoollife.ui.common.base.interfaces;

public interface IProcessView4Task {
}
