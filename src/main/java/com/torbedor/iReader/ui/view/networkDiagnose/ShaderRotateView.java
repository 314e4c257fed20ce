package com.torbedor.iReader.ui.view.networkDiagnose;

public class ShaderRotateView {
}
