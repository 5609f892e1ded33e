package com.torsavio.smartbaseutils.net.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The base of the beans that the live servers send and take; fields a bean does not know are
 * skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarsNetEntity implements Serializable {
}
