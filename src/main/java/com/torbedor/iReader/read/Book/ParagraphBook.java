package com.torbedor.iReader.read.Book;

public class ParagraphBook {
}
