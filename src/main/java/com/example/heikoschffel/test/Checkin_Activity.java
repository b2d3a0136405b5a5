package com.example.heikoschffel.test;

/**
 * Capture screen of Checkinhandler's ticket scan; it shares the barcode light of
 * CustomScannerActivity.
 */
public class Checkin_Activity extends CustomScannerActivity {
}
