package jp.wasabeef.glide.transformations;

public class CropCircleTransformation {
}
