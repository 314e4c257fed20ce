package com.torbedor.iReader.idea.bean;

/** An idea shown in the catalog's note list. */
public class IdeaNote extends IdeaBean {
}
