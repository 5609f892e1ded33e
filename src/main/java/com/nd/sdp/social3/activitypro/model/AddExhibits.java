package com.nd.sdp.social3.activitypro.model;

public class AddExhibits {
}
