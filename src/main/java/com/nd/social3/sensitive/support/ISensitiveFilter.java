package com.nd.social3.sensitive.support;

public interface ISensitiveFilter {
}
