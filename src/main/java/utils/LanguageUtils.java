package utils;

public class LanguageUtils {
}
