package com.example.heikoschffel.test;

/**
 * Only its simple name is used, as the log tag of API_Scanner and Settings; nothing opens it.
 */
public class Kalender_details {
}
