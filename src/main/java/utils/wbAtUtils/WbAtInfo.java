package utils.wbAtUtils;

public class WbAtInfo {
}
