package com.nd.ent.glide;

public class CSImageUrlCreator {
}
