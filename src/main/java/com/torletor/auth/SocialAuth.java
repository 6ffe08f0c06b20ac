package com.torletor.auth;

/**
 * One social login and share agent that SocialManager keeps.
 */
public class SocialAuth {
}
