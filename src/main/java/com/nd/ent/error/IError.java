package com.nd.ent.error;

public interface IError {
}
