package com.torbedor.iReader.online.ui.booklist;

public class BookListSuggestion {
}
