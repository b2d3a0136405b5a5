package com.example.heikoschffel.test;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Capture screen of API_Scanner's QR scan; it switches the torch on when the barcode light
 * setting (BARCODELIGHT) is set. Checkin_Activity extends it for the ticket scan.
 */
public class CustomScannerActivity extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        DecoratedBarcodeView barcodeView = super.initializeContent();
        if (new API_Handler().getBARCODELIGHT(this)) {
            barcodeView.setTorchOn();
        }
        return barcodeView;
    }
}
