package org.garlaria.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * An application that takes the library in: its scan covers org.garlaria, so GarlariaConfig and
 * GarlariaServiceImpl answer every exception that its controllers throw.
 */
@SpringBootApplication(scanBasePackages = "org.garlaria")
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
