package com.torbedor.iReader.ui.view.networkDiagnose;

public class DiagnoseScrollView {
}
