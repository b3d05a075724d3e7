/*
 * Starts the example application on a random port with an extra failing controller, then sends
 * requests and checks the JSON reply that each exception family gets: HTTP status, status_code,
 * message, request_id and path, plus a debug entry keyed by the exception's class when one is
 * thrown. Most cases put a ready-made exception on GET /fail, which rethrows it; the rest provoke
 * Spring itself with missing input, wrong methods, media types or paths. Each parameterized test
 * takes its cases from the static method of the same name. The last test calls the injected
 * service directly, which needs request attributes bound to the thread first and cleared
 * afterwards.
 */
package org.garlaria;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.params.provider.Arguments.arguments;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.NotSerializableException;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileSystemException;
import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.SQLNonTransientConnectionException;
import java.sql.SQLSyntaxErrorException;
import java.sql.SQLTimeoutException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Stream;

import javax.persistence.EntityNotFoundException;
import javax.validation.ConstraintViolationException;
import javax.validation.Validator;
import javax.validation.constraints.Min;
import javax.validation.constraints.Past;

import org.base4j.exception.*;
import org.garlaria.example.ExampleApplication;
import org.garlaria.example.ExampleController.User;
import org.garlaria.model.exception.CustomEntityNotFoundException;
import org.garlaria.model.exception.CustomPermissionException;
import org.garlaria.model.exception.CustomTooManyRequestException;
import org.garlaria.service.GarlariaService;
import org.hamcrest.Matcher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.beans.TypeMismatchException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Profile;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.validation.BindException;
import org.springframework.validation.DirectFieldBindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestAttribute;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.UnknownHttpStatusCodeException;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.multipart.MultipartException;
import org.springframework.web.multipart.MultipartFile;
import org.unify4j.model.builder.HttpWrapBuilder;
import org.unify4j.model.response.WrapResponse;

/**
 * Each family of exceptions that the advice answers, through the example application as Spring
 * joins it with the library.
 */
@SpringBootTest(classes = { ExampleApplication.class, GarlariaConfigTest.FailController.class },
        webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@ActiveProfiles("test")
class GarlariaConfigTest {
    // Sent as the requested session id on every request that expect performs; no assertion reads
    // it back.
    private static final String SESSION = "client-session";

    // Runs requests in-process through the dispatcher rather than over the port, so request
    // attributes and the servlet path can be set by hand.
    @Autowired
    private MockMvc mvc;
    // Bound to the random port the server took; only the first test uses it, to show the reply
    // over real HTTP.
    @Autowired
    private TestRestTemplate rest;
    // Used only by directUseOfTheInjectedService, which calls its methods without going through a
    // controller.
    @Autowired
    private GarlariaService service;
    // Builds a real set of constraint violations from a User, so the service gets a
    // ConstraintViolationException as validation would produce it.
    @Autowired
    private Validator validator;

    /**
     * Fails the ways the example's endpoints do not; the profile keeps it out of the example that
     * mvn spring-boot:run starts.
     */
    @RestController
    @Validated
    @Profile("test")
    static class FailController {

        /**
         * The exception comes from the request attribute that failWith sets, so any exception
         * object, checked or unchecked, can be thrown from a real handler method; this is why the
         * method declares throws Exception.
         */
        @GetMapping("/fail")
        void fail(@RequestAttribute("throw") Exception ex) throws Exception {
            // Rethrowing from inside a handler sends the exception down the same route a
            // controller's own failure takes, and its stack trace still points at the test line
            // that created it.
            throw ex;
        }

        /**
         * The body is never reached: multipart("/fail/upload") sends no "file" part, so binding
         * fails first with the missing-part reply.
         */
        @PostMapping("/fail/upload")
        void upload(@RequestPart("file") MultipartFile file) {
        }

        /**
         * Produces only text/plain, so a request that accepts only JSON finds no usable
         * representation and gets 406.
         */
        @GetMapping(value = "/fail/text", produces = MediaType.TEXT_PLAIN_VALUE)
        String text() {
            return "text";
        }

        @GetMapping("/fail/min")
        int min(@RequestParam @Min(1) int n) {
            return n;
        }

        @GetMapping("/fail/past")
        LocalDate past(@RequestParam @Past @DateTimeFormat(iso = DateTimeFormat.ISO.DATE) LocalDate day) {
            return day;
        }

        /**
         * No test sends X-Token, so the missing-header exception reaches the fallback that answers
         * 500.
         */
        @GetMapping("/fail/header")
        String header(@RequestHeader("X-Token") String token) {
            return token;
        }
    }

    // Stores the exception under "throw", the name that fail reads with @RequestAttribute.
    private static MockHttpServletRequestBuilder failWith(Exception ex) {
        return get("/fail").requestAttr("throw", ex);
    }

    /**
     * Performs the request as a client that holds a session, with the servlet path that a
     * dispatcher mapped to "/" sees, and checks the reply's shape.
     */
    private ResultActions expect(MockHttpServletRequestBuilder request, int status, Matcher<?> message)
            throws Exception {
        // The servlet path is set to the whole URI and the path info cleared, as a dispatcher
        // mapped to "/" would see; expectThrown then expects the reply's path to be exactly
        // "/fail".
        return mvc.perform(request.with(r -> {
                    r.setRequestedSessionId(SESSION);
                    r.setServletPath(r.getRequestURI());
                    r.setPathInfo(null);
                    return r;
                }))
                .andExpect(status().is(status))
                .andExpect(jsonPath("$.status_code").value(status))
                .andExpect(jsonPath("$.message").value(message))
                .andExpect(jsonPath("$.request_id").isNotEmpty())
                .andExpect(jsonPath("$.path").isNotEmpty());
    }

    /**
     * Throws the exception from a controller; the debug details name its class and the line of
     * this test that made it.
     */
    private ResultActions expectThrown(Exception ex, int status, String message) throws Exception {
        // The debug key is the full class name, so bracket notation keeps its dots from reading as
        // JSON path steps; its value must start with this test class's name and a colon, the frame
        // where the exception was constructed.
        return expect(failWith(ex), status, is(message))
                .andExpect(jsonPath("$.path").value("/fail"))
                .andExpect(jsonPath("$.debug['" + ex.getClass().getName() + "']")
                        .value(startsWith(GarlariaConfigTest.class.getName() + ":")));
    }

    @Test
    void startGivesTheJsonReplyOverTheRealServer() {
        // Only user 1 exists, so id 99 raises UserNotFoundException with "User 99 not found"; the
        // reply also carries a 32-character request_id.
        ResponseEntity<Map> reply = rest.getForEntity("/users/99", Map.class);
        assertEquals(HttpStatus.NOT_FOUND, reply.getStatusCode());
        assertEquals(404, reply.getBody().get("status_code"));
        assertEquals("User 99 not found", reply.getBody().get("message"));
        assertEquals("/users/99", reply.getBody().get("path"));
        assertEquals(32, ((String) reply.getBody().get("request_id")).length());
        // The controller's constructor stores Ada first, and incrementAndGet on a counter starting
        // at 0 gives her id 1.
        assertEquals("Ada", rest.getForObject("/users/1", Map.class).get("name"));
    }

    // Each case pairs a request with a matcher for the 400 message; mismatch is built once so the
    // expected text is the getMessage of the very object thrown.
    static Stream<Arguments> missingOrMistypedInput() {
        TypeMismatchException mismatch = new TypeMismatchException("abc", Long.class);
        // Cases: /users/search without name, upload without its part, malformed JSON "{bad"
        // (message starts with the Jackson parse error), "abc" for a Long id, a thrown
        // TypeMismatchException, and a conversion failure.
        return Stream.of(
                arguments(get("/users/search"), is("name parameter is missing")),
                arguments(multipart("/fail/upload"), is("file parameter is missing")),
                arguments(post("/users").contentType(MediaType.APPLICATION_JSON).content("{bad"),
                        startsWith("com.fasterxml.jackson.core.JsonParseException: ")),
                arguments(get("/users/abc"), is("The parameter 'id' of value 'abc' could not be converted to type "
                        + "'Long'. Set 'id' is 'Long' data type")),
                arguments(failWith(mismatch), is(mismatch.getMessage())),
                arguments(failWith(new HttpMessageConversionException("no converter")), is("no converter")));
    }

    @ParameterizedTest
    @MethodSource
    void missingOrMistypedInput(MockHttpServletRequestBuilder request, Matcher<?> message) throws Exception {
        // All these cases share status 400; only the message differs.
        expect(request, 400, message);
    }

    // POST on /users/1 finds only GET; a text/plain body to the JSON create method gives 415; text
    // wanted as JSON gives 406; the unmapped /nowhere is expected as 400 with a message naming the
    // method and URL.
    static Stream<Arguments> wrongMethodMediaTypeOrPath() {
        return Stream.of(
                arguments(post("/users/1"), 405, "POST method is not supported for this request. Supported methods are GET"),
                arguments(post("/users").contentType(MediaType.TEXT_PLAIN).content("x"), 415,
                        "text/plain;charset=UTF-8 media type is not supported. Supported media types are application/json, application/*+json"),
                arguments(get("/fail/text").accept(MediaType.APPLICATION_JSON), 406, "Could not find acceptable representation"),
                arguments(get("/nowhere"), 400, "Could not find the GET method for URL /nowhere"));
    }

    @ParameterizedTest
    @MethodSource
    void wrongMethodMediaTypeOrPath(MockHttpServletRequestBuilder request, int status, String message) throws Exception {
        // The status comes with each case, since these cases do not share one.
        expect(request, status, is(message));
    }

    @Test
    void validation() throws Exception {
        // A blank name and a bad email give two field errors; their order is not fixed, so each is
        // matched by containsString and only the outline count is checked.
        expect(post("/users").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"\",\"email\":\"x\"}"), 400,
                allOf(startsWith("Fields error: "), containsString("name: must not be blank"),
                        containsString("email: must be a well-formed email address")))
                .andExpect(jsonPath("$.debug.outlines", hasSize(2)));

        // A BindException built by hand with one rejected field shows what each outline holds: the
        // field and its message.
        DirectFieldBindingResult result = new DirectFieldBindingResult(new User(), "user");
        result.rejectValue("name", "NotBlank", "must not be blank");
        BindException bind = new BindException(result);
        expectThrown(bind, 400, bind.getMessage())
                .andExpect(jsonPath("$.debug.outlines[0].field").value("name"))
                .andExpect(jsonPath("$.debug.outlines[0].message").value("must not be blank"));

        // Violations on method parameters are prefixed "Violations error: " and named by method
        // and parameter, as "min.n" and "past.day".
        expect(get("/fail/min").param("n", "0"), 400, is("Violations error: min.n: must be greater than or equal to 1"));
        expect(get("/fail/past").param("day", "2999-01-01"), 400, is("Violations error: past.day: must be a past date"));
    }

    @Test
    void replyThatCannotBeWritten() throws Exception {
        // The expected message is a fixed text, not the exception's own "Could not write JSON:
        // broken getter", with status 500.
        expectThrown(new HttpMessageNotWritableException("Could not write JSON: broken getter"), 500,
                "Error writing JSON output");
    }

    // An exceeded upload size gives 417 and names the limit in bytes; any other multipart failure
    // gives 400 with its own message.
    static Stream<Arguments> uploads() {
        return Stream.of(
                arguments(new MaxUploadSizeExceededException(1024), 417, "Maximum upload size of 1024 bytes exceeded"),
                arguments(new MultipartException("Failed to parse multipart servlet request"), 400,
                        "Failed to parse multipart servlet request"));
    }

    @ParameterizedTest
    @MethodSource
    void uploads(Exception ex, int status, String message) throws Exception {
        expectThrown(ex, status, message);
    }

    @Test
    void persistence() throws Exception {
        // Both not-found types give 404 with their message; only the custom one also fills
        // custom_fields.entity_not_found.
        expectThrown(new EntityNotFoundException("Order 7 not found"), 404, "Order 7 not found");
        expectThrown(new CustomEntityNotFoundException("Order 7 not found"), 404, "Order 7 not found")
                .andExpect(jsonPath("$.custom_fields.entity_not_found").value("Order 7 not found"));
        // These data access failures give 409 with their message followed by this fixed suffix.
        String conflict = ": There was an unknown conflict in the application";
        expectThrown(new DataRetrievalFailureException("lookup failed"), 409, "lookup failed" + conflict);
        expectThrown(new InvalidDataAccessApiUsageException("bad call"), 409, "bad call" + conflict);
    }

    @Test
    void dataIntegrityViolationDependsOnItsCause() throws Exception {
        // The status depends on the cause: a Hibernate constraint violation gives 409, while a
        // bare SQLException cause gives 500; the message comes from the SQL exception either way.
        SQLException duplicate = new SQLException("duplicate key");
        // The constraint name "uk_user_email" becomes the debug key and appears in the text.
        expectThrown(new DataIntegrityViolationException("could not execute statement",
                new org.hibernate.exception.ConstraintViolationException("insert", duplicate, "uk_user_email")),
                409, "duplicate key")
                .andExpect(jsonPath("$.debug.uk_user_email").value("A database constraint [uk_user_email] was violated"));
        // With no constraint name, the key and the bracketed name in the text are the word "null".
        expectThrown(new DataIntegrityViolationException("could not execute statement",
                new org.hibernate.exception.ConstraintViolationException("insert", new SQLException("NOT NULL check failed"), null)),
                409, "NOT NULL check failed")
                .andExpect(jsonPath("$.debug.null").value("A database constraint [null] was violated"));
        expectThrown(new DataIntegrityViolationException("could not execute statement", duplicate), 500, "duplicate key");
    }

    // Each JDBC subclass maps to its own status: integrity 409, syntax 400, and timeout, lost
    // connection and batch failure 503.
    static Stream<Arguments> rawJdbc() {
        return Stream.of(
                arguments(new SQLIntegrityConstraintViolationException("duplicate"), 409),
                arguments(new SQLTimeoutException("too slow"), 503),
                arguments(new SQLSyntaxErrorException("bad syntax"), 400),
                arguments(new SQLNonTransientConnectionException("connection lost"), 503),
                arguments(new BatchUpdateException("batch failed", new int[0]), 503));
    }

    @ParameterizedTest
    @MethodSource
    void rawJdbc(Exception ex, int status) throws Exception {
        // The reply keeps each exception's own message.
        expectThrown(ex, status, ex.getMessage());
    }

    // Spring's, the custom and the base4j permission exceptions all give 403.
    static Stream<Arguments> access() {
        return Stream.of(
                arguments(new AccessDeniedException("not yours")),
                arguments(new CustomPermissionException("not yours")),
                arguments(new PermissionDeniedException("not yours")));
    }

    @ParameterizedTest
    @MethodSource
    void access(Exception ex) throws Exception {
        // All three share the message "not yours".
        expectThrown(ex, 403, "not yours");
    }

    // Client and server errors keep their HTTP status (404, 502); an I/O failure gives 503; an
    // unknown status such as 599 falls back to 500.
    static Stream<Arguments> outgoingHttpCalls() {
        return Stream.of(
                arguments(new HttpClientErrorException(HttpStatus.NOT_FOUND), 404),
                arguments(new HttpServerErrorException(HttpStatus.BAD_GATEWAY), 502),
                arguments(new ResourceAccessException("I/O error"), 503),
                arguments(new UnknownHttpStatusCodeException(599, "Odd", null, null, null), 500));
    }

    @ParameterizedTest
    @MethodSource
    void outgoingHttpCalls(Exception ex, int status) throws Exception {
        expectThrown(ex, status, ex.getMessage());
    }

    // A file system exception built from a path alone has that path as its message;
    // OverlappingFileLockException has none, so a fixed description is expected.
    static Stream<Arguments> fileIo() {
        return Stream.of(
                arguments(new FileSystemException("/data/a"), 500, "/data/a"),
                arguments(new java.nio.file.AccessDeniedException("/data/a"), 403, "/data/a"),
                arguments(new FileAlreadyExistsException("/data/a"), 409, "/data/a"),
                arguments(new DirectoryNotEmptyException("/data"), 409, "/data"),
                arguments(new OverlappingFileLockException(), 409,
                        "Attempting to lock a file region that overlaps with an existing lock."),
                arguments(new NotSerializableException("Order"), 400, "Order"));
    }

    @ParameterizedTest
    @MethodSource
    void fileIo(Exception ex, int status, String message) throws Exception {
        expectThrown(ex, status, message);
    }

    // IllegalStateException gives 500; every other fault here gives 400 with its own message.
    static Stream<Arguments> runtimeFaults() {
        return Stream.of(
                arguments(new IllegalStateException("bad state"), 500),
                arguments(new IllegalArgumentException("bad argument"), 400),
                arguments(new NullPointerException("no order"), 400),
                arguments(new NumberFormatException("For input string: \"x\""), 400),
                arguments(new ArithmeticException("/ by zero"), 400),
                arguments(new DateTimeParseException("Text '31-02' could not be parsed", "31-02", 0), 400));
    }

    @ParameterizedTest
    @MethodSource
    void runtimeFaults(Exception ex, int status) throws Exception {
        expectThrown(ex, status, ex.getMessage());
    }

    // The custom and the base4j rate limit exceptions both give 429.
    static Stream<Arguments> rateLimiting() {
        return Stream.of(
                arguments(new CustomTooManyRequestException("slow down")),
                arguments(new RateLimitExceededException("slow down")));
    }

    @ParameterizedTest
    @MethodSource
    void rateLimiting(Exception ex) throws Exception {
        expectThrown(ex, 429, "slow down");
    }

    // Built without a message, each base4j exception gets a fixed default text and its own status.
    static Stream<Arguments> base4jWithoutMessageGetsItsDefaultText() {
        return Stream.of(
                arguments(new AuthenticationFailedException(), 401, "User authentication fails during a login attempt."),
                arguments(new AuthorizationFailedException(), 403, "User lacks permission to access a resource."),
                arguments(new DataFormatException(), 400, "The format of data is not as expected (e.g., invalid JSON)."),
                arguments(new DataIntegrityException(), 422, "The data violates integrity rules (e.g., invalid state)."),
                arguments(new EmailAlreadyExistsException(), 409, "Trying to register a user with an existing email."),
                arguments(new FeatureNotSupportedException(), 501, "Attempting to use a feature that is not available."),
                arguments(new InvalidCredentialsException(), 401, "User login fails due to incorrect credentials."),
                arguments(new InvalidInputException(), 400, "An input value doesn't meet the expected criteria."),
                arguments(new InvalidTokenException(), 401, "Token validation fails."),
                arguments(new PaymentFailedException(), 402, "A payment transaction fails."),
                arguments(new ResourceConflictException(), 409, "Two operations try to access the same resource simultaneously."),
                arguments(new ResourceNotFoundException(), 404, "A requested resource (like a file or database entry) is not found."),
                arguments(new ServiceUnavailableException(), 503, "A service is down or unavailable due to a transient error."),
                arguments(new SessionExpiredException(), 401, "A user session has timed out."),
                arguments(new TransactionFailedException(), 500, "A database transaction cannot be completed."),
                arguments(new UnauthorizedAccessException(), 403, "Access control checks fail."),
                arguments(new UserNotFoundException(), 404, "A user-related operation fails (e.g., user not found)."));
    }

    @ParameterizedTest
    @MethodSource
    void base4jWithoutMessageGetsItsDefaultText(Exception ex, int status, String message) throws Exception {
        expectThrown(ex, status, message);
    }

    // Without a message these get a fixed text too; AccessDeniedException needs an explicit null
    // to have none.
    static Stream<Arguments> otherHandlersWithoutMessageGetTheirDefaultText() {
        return Stream.of(
                arguments(new EntityNotFoundException(), 404, "Entity not found"),
                arguments(new AccessDeniedException(null), 403, "Access denied"),
                arguments(new IllegalStateException(), 500, "An operation is called in an invalid state."),
                arguments(new SQLTimeoutException(), 503, "A query or transaction exceeds a specified time limit."));
    }

    @ParameterizedTest
    @MethodSource
    void otherHandlersWithoutMessageGetTheirDefaultText(Exception ex, int status, String message) throws Exception {
        expectThrown(ex, status, message);
    }

    @Test
    void otherSpringExceptionsFallBackToInternalError() throws Exception {
        // A missing header has no handler of its own, so it gets 500, and custom_fields repeats
        // the message with a fixed suffix.
        String message = "Required request header 'X-Token' for method parameter type String is not present";
        expect(get("/fail/header"), 500, is(message))
                .andExpect(jsonPath("$.custom_fields.unknown_internal_error")
                        .value(message + ": There was an unknown internal error in the application"));
    }

    @Test
    void directUseOfTheInjectedService() {
        // The service is called outside any dispatched request, so a request with its servlet path
        // is bound to this thread first.
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/orders");
        request.setServletPath("/orders");
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            // The builder's status and message pass straight into the ResponseEntity.
            ResponseEntity<Object> own = service.response(new HttpWrapBuilder<>().statusCode(418).message("teapot"));
            assertEquals(418, own.getStatusCodeValue());
            assertEquals("teapot", ((WrapResponse<?>) own.getBody()).getMessage());

            // Only email is set: the null name fails @NotBlank and "not-an-email" fails @Email,
            // giving two violations.
            User user = new User();
            user.email = "not-an-email";
            ResponseEntity<Object> violations = service.constraintViolationException(
                    new ConstraintViolationException(validator.validate(user)));
            assertEquals(400, violations.getStatusCodeValue());
            // The message holds one line per violation, split on newlines; their order is not
            // fixed.
            assertThat(Arrays.asList(((WrapResponse<?>) violations.getBody()).getMessage().split("\n")),
                    containsInAnyOrder("name: must not be blank", "email: must be a well-formed email address"));
            // The path comes from the request bound above.
            assertEquals("/orders", ((WrapResponse<?>) violations.getBody()).getPath());

            // Called directly, this handler answers 500 with the bare message, while
            // DataRetrievalFailureException thrown through the dispatcher got 409 with the
            // conflict suffix.
            ResponseEntity<Object> dataAccess = service.handleDataAccessException(
                    new DataRetrievalFailureException("lookup failed"), new ServletWebRequest(request));
            assertEquals(500, dataAccess.getStatusCodeValue());
            assertEquals("lookup failed", ((WrapResponse<?>) dataAccess.getBody()).getMessage());
        } finally {
            // Clearing in finally keeps the bound request from leaking into later tests on the
            // same thread.
            RequestContextHolder.resetRequestAttributes();
        }
    }
}
