package com.facebook;

// Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt): a Graph request's method.
public enum HttpMethod {
	GET
}
