/*
 * Menu ball position that SPUtil saves and restores, built only through Builder because the
 * constructor is private. build copies left, top and right once, so later builder changes leave a
 * built model as it was. Fields never set stay 0, and one builder can build several independent
 * models.
 */
package com.valtavo.msdk.model;

public class MenuLocationModel {

    private int left;
    private int top;
    private int right;

    private MenuLocationModel(Builder builder) {
        left = builder.left;
        top = builder.top;
        right = builder.right;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public static class Builder {

        private int left;
        private int top;
        private int right;

        public Builder setLeft(int left) {
            this.left = left;
            return this;
        }

        public Builder setTop(int top) {
            this.top = top;
            return this;
        }

        public Builder setRight(int right) {
            this.right = right;
            return this;
        }

        public MenuLocationModel build() {
            return new MenuLocationModel(this);
        }
    }
}
