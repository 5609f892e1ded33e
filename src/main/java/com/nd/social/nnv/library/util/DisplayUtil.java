package com.nd.social.nnv.library.util;

public class DisplayUtil {
}
