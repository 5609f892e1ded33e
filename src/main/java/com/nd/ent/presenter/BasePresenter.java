package com.nd.ent.presenter;

public class BasePresenter {
}
