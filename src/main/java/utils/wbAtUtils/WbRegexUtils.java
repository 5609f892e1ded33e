package utils.wbAtUtils;

public class WbRegexUtils {
}
