package utils;

public class CollectUtils {
}
