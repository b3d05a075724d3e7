/*
 * Keeps users in memory behind /users: GET by id or by name, and POST to create with validation.
 * Ids come from a shared counter, and the constructor stores one user first, so the store starts
 * with Ada as id 1. A lookup that finds nothing throws UserNotFoundException, with a message for
 * an unknown id and none for an unknown name.
 */
package org.garlaria.example;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.validation.Valid;
import javax.validation.constraints.Email;
import javax.validation.constraints.NotBlank;

import org.base4j.exception.UserNotFoundException;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/users")
public class ExampleController {
    /**
     * Concurrent map and atomic counter, since one controller instance serves requests on many
     * threads.
     */
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    public ExampleController() {
        // Goes through create, so the first id is 1.
        create(new User("Ada", "ada@example.org"));
    }

    @GetMapping("/{id}")
    public User find(@PathVariable Long id) {
        User user = users.get(id);
        if (user == null) {
            // Carries the id in the text, for example "User 99 not found".
            throw new UserNotFoundException(String.format("User %d not found", id));
        }
        return user;
    }

    @GetMapping("/search")
    public User search(@RequestParam String name) {
        // Matches names exactly and returns the first match; with no match the exception has no
        // message.
        return users.values().stream().filter(u -> u.name.equals(name)).findFirst()
                .orElseThrow(UserNotFoundException::new);
    }

    @PostMapping
    @ResponseStatus(HttpStatus.CREATED)
    public User create(@Valid @RequestBody User user) {
        // Any id sent in the body is overwritten, so a client cannot choose it.
        user.id = ids.incrementAndGet();
        users.put(user.id, user);
        return user;
    }

    public static class User {
        public Long id;
        @NotBlank
        public String name;
        @NotBlank
        @Email
        public String email;

        public User() {
        }

        User(String name, String email) {
            this.name = name;
            this.email = email;
        }
    }
}
