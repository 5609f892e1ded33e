package com.nd.social3.clockin.sdk.repository;

public class RepositoryManager {
}
