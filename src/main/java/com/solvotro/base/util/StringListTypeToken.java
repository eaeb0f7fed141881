package com.solvotro.base.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 创建list对象
 */
final class StringListTypeToken extends TypeToken<List<String>> {
}
