package net;

public class HttpPoster {
}
