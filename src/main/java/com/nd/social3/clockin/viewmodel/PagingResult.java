package com.nd.social3.clockin.viewmodel;

public class PagingResult {
}
