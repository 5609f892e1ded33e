package utils;

public class ContentUtils {
}
