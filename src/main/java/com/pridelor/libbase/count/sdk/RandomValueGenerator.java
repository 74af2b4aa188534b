/*
 * Produces random values from one shared java.util.Random: bounded ints, doubles, lowercase
 * strings, and mixed boxed values. It also builds arrays filled by a caller-supplied factory;
 * randomObject delegates to randomValue, which uses randomString.
 */
package com.pridelor.libbase.count.sdk;

import java.util.Random;

public class RandomValueGenerator {

    private final Random random = new Random();

    // 5、返回常用类型数组
    public Object[] generateArray(ValueFactory factory, int length) {
        // A negative length throws NegativeArraySizeException, and zero yields an empty array.
        Object[] array = new Object[length];
        for (int i = 0; i < length; i++) {
            array[i] = factory.get();
        }
        return array;
    }

    // 2、随机返回 double (0.0 <= x < 1.0)
    public double randomDouble() {
        return random.nextDouble();
    }

    // 3、随机返回 Object（可包含常用类型）
    public Object randomObject() {
        // Outcomes 0 to 6 delegate to randomValue, and outcome 7 retries, so every result comes
        // from randomValue.
        int type = random.nextInt(8);
        return switch (type) {
            case 0, 1, 2, 3, 4, 5, 6 -> randomValue();  // 常用类型
            default -> randomObject();                  // 重新随机
        };
    }

    // 1、随机返回整数 [0, bound)
    public int randomInt(int bound) {
        return random.nextInt(bound);
    }

    // 4、随机返回全字母小写字符串
    public String randomString(int maxLength) {
        // maxLength must be positive; for example, 5 gives lengths 1 to 5.
        int length = random.nextInt(maxLength) + 1; // 至少 1 个字符
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char c = (char) ('a' + random.nextInt(26)); // 'a'~'z'
            sb.append(c);
        }
        return sb.toString();
    }

    // 辅助方法：返回常用类型
    public Object randomValue() {
        int type = random.nextInt(6);
        return switch (type) {
            case 0 -> random.nextInt();              // Integer
            case 1 -> random.nextBoolean();          // Boolean
            // Float takes two of the six outcomes, so it appears twice as often as each other
            // type.
            case 2, 3 -> random.nextFloat();         // Float
            case 4 -> random.nextDouble();           // Double
            case 5 -> randomString(20);               // 字符串
            default -> "default";
        };
    }

    // 数组生成用的函数式接口
    public interface ValueFactory {
        Object get();
    }
}
