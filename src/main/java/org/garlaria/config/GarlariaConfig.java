/*
 * Turns exceptions that escape Spring MVC controllers into HTTP responses by mapping each
 * exception type to a method and passing the exception straight to the injected GarlariaService,
 * which builds every ResponseEntity. Standard MVC errors come in through the protected hooks of
 * ResponseEntityExceptionHandler: its own exception handler picks a status and headers, then calls
 * the overridden methods here. All other types are claimed by @ExceptionHandler annotations in
 * this class. When several declared types fit a thrown exception, Spring chooses the one nearest
 * to it in the class hierarchy, so narrow handlers such as NumberFormatException win over broad
 * ones like IllegalArgumentException. Apart from the service reference the class holds no state,
 * so one instance serves all requests at the same time.
 */
package org.garlaria.config;

import java.io.NotSerializableException;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileSystemException;
import java.sql.BatchUpdateException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.SQLNonTransientConnectionException;
import java.sql.SQLSyntaxErrorException;
import java.sql.SQLTimeoutException;
import java.time.format.DateTimeParseException;

import javax.persistence.EntityNotFoundException;
import javax.validation.ConstraintViolationException;

import org.base4j.exception.AuthenticationFailedException;
import org.base4j.exception.AuthorizationFailedException;
import org.base4j.exception.DataFormatException;
import org.base4j.exception.DataIntegrityException;
import org.base4j.exception.EmailAlreadyExistsException;
import org.base4j.exception.FeatureNotSupportedException;
import org.base4j.exception.InvalidCredentialsException;
import org.base4j.exception.InvalidInputException;
import org.base4j.exception.InvalidTokenException;
import org.base4j.exception.PaymentFailedException;
import org.base4j.exception.PermissionDeniedException;
import org.base4j.exception.RateLimitExceededException;
import org.base4j.exception.ResourceConflictException;
import org.base4j.exception.ResourceNotFoundException;
import org.base4j.exception.ServiceUnavailableException;
import org.base4j.exception.SessionExpiredException;
import org.base4j.exception.TransactionFailedException;
import org.base4j.exception.UnauthorizedAccessException;
import org.base4j.exception.UserNotFoundException;
import org.garlaria.model.exception.CustomEntityNotFoundException;
import org.garlaria.model.exception.CustomPermissionException;
import org.garlaria.model.exception.CustomTooManyRequestException;
import org.garlaria.service.GarlariaService;
import org.springframework.beans.TypeMismatchException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.validation.BindException;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.UnknownHttpStatusCodeException;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.multipart.MultipartException;
import org.springframework.web.multipart.support.MissingServletRequestPartException;
import org.springframework.web.servlet.NoHandlerFoundException;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@ControllerAdvice
@Order(Ordered.HIGHEST_PRECEDENCE)
public class GarlariaConfig extends ResponseEntityExceptionHandler {

    /**
     * Used by every handler. It is final and set once in the constructor, so all responses come
     * from the same service instance. It is protected so subclasses can delegate through it too.
     */
    protected final GarlariaService garlariaService;

    /**
     * Constructor injection means the advice cannot be built without a GarlariaService bean, so
     * the field is set before any handler runs.
     */
    @Autowired
    public GarlariaConfig(GarlariaService garlariaService) {
        this.garlariaService = garlariaService;
    }

    /**
     * Base-class hook for a required query or form parameter that is absent. The status and
     * headers chosen by ResponseEntityExceptionHandler are forwarded unchanged, and the service
     * decides whether to use them.
     */
    @Override
    protected ResponseEntity<Object> handleMissingServletRequestParameter(
            MissingServletRequestParameterException ex,
            HttpHeaders headers,
            HttpStatus status,
            WebRequest request
    ) {
        return garlariaService.handleMissingServletRequestParameter(ex, headers, status, request);
    }

    /**
     * Reached when no message converter accepts the request's Content-Type. Overriding replaces
     * the inherited implementation entirely, so anything that default would have added to the
     * response is now up to the service.
     */
    @Override
    protected ResponseEntity<Object> handleHttpMediaTypeNotSupported(
            HttpMediaTypeNotSupportedException ex,
            HttpHeaders headers,
            HttpStatus status,
            WebRequest request
    ) {
        return garlariaService.handleHttpMediaTypeNotSupported(ex, headers, status, request);
    }

    @Override
    protected ResponseEntity<Object> handleMethodArgumentNotValid(
            MethodArgumentNotValidException ex,
            HttpHeaders headers,
            HttpStatus status,
            WebRequest request
    ) {
        return garlariaService.handleMethodArgumentNotValid(ex, headers, status, request);
    }

    /**
     * Covers request bodies that cannot be read, e.g. malformed JSON. This type subclasses
     * HttpMessageConversionException, but the base class declares it exactly, so it comes here and
     * not to handleHttpMessageConversionException below.
     */
    @Override
    protected ResponseEntity<Object> handleHttpMessageNotReadable(
            HttpMessageNotReadableException ex,
            HttpHeaders headers,
            HttpStatus status,
            WebRequest request
    ) {
        return garlariaService.handleHttpMessageNotReadable(ex, headers, status, request);
    }

    /**
     * Raised when the returned object cannot be serialized. Like the readable case, it is routed
     * here ahead of the broader conversion handler.
     */
    @Override
    protected ResponseEntity<Object> handleHttpMessageNotWritable(
            HttpMessageNotWritableException ex,
            HttpHeaders headers,
            HttpStatus status,
            WebRequest request
    ) {
        return garlariaService.handleHttpMessageNotWritable(ex, headers, status, request);
    }

    /**
     * Only reached when the dispatcher is set to throw on an unmapped URL instead of answering 404
     * itself.
     */
    @Override
    protected ResponseEntity<Object> handleNoHandlerFoundException(
            NoHandlerFoundException ex,
            HttpHeaders headers,
            HttpStatus status,
            WebRequest request
    ) {
        return garlariaService.handleNoHandlerFoundException(ex, headers, status, request);
    }

    @Override
    protected ResponseEntity<Object> handleMissingServletRequestPart(
            MissingServletRequestPartException ex,
            HttpHeaders headers,
            HttpStatus status,
            WebRequest request
    ) {
        return garlariaService.handleMissingServletRequestPart(ex, headers, status, request);
    }

    /**
     * The path is mapped but not for the HTTP verb that was used; the status and headers are
     * forwarded as with the other hooks.
     */
    @Override
    protected ResponseEntity<Object> handleHttpRequestMethodNotSupported(
            HttpRequestMethodNotSupportedException ex,
            HttpHeaders headers,
            HttpStatus status,
            WebRequest request
    ) {
        return garlariaService.handleHttpRequestMethodNotSupported(ex, headers, status, request);
    }

    @Override
    protected ResponseEntity<Object> handleBindException(
            BindException ex,
            HttpHeaders headers,
            HttpStatus status,
            WebRequest request
    ) {
        return garlariaService.handleBindException(ex, headers, status, request);
    }

    /**
     * Every base-class hook not overridden here funnels into this method, so those standard errors
     * also end up in the service. The body may be null when the base class supplies none.
     */
    @Override
    protected ResponseEntity<Object> handleExceptionInternal(
            Exception ex,
            Object body,
            HttpHeaders headers,
            HttpStatus status,
            WebRequest request
    ) {
        return garlariaService.handleExceptionInternal(ex, body, headers, status, request);
    }

    /**
     * Only the exception and request are forwarded. The base-supplied headers and status are
     * dropped, so the service alone sets the status. The method is declared public, which widens
     * the inherited protected access.
     */
    @Override
    public ResponseEntity<Object> handleHttpMediaTypeNotAcceptable(
            HttpMediaTypeNotAcceptableException ex,
            HttpHeaders headers,
            HttpStatus status,
            WebRequest request
    ) {
        return garlariaService.handleHttpMediaTypeNotAcceptable(ex, request);
    }

    @Override
    public ResponseEntity<Object> handleTypeMismatch(
            TypeMismatchException ex,
            HttpHeaders headers,
            HttpStatus status,
            WebRequest request
    ) {
        return garlariaService.handleTypeMismatchException(ex, request);
    }

    @ExceptionHandler({ ConstraintViolationException.class })
    protected ResponseEntity<Object> handleConstraintViolation(ConstraintViolationException ex) {
        return garlariaService.handleConstraintViolation(ex);
    }

    /**
     * Two overloads share this name. Spring maps each by its annotation, not by name, and the
     * service call resolves to the matching overload by the argument's static type.
     */
    @ExceptionHandler({ CustomEntityNotFoundException.class })
    protected ResponseEntity<Object> handleEntityNotFound(CustomEntityNotFoundException ex) {
        return garlariaService.handleEntityNotFound(ex);
    }

    /**
     * The JPA exception, written fully qualified in the parameter though it is also imported. It
     * is kept apart from the custom type above so each reaches its own service overload.
     */
    @ExceptionHandler({ EntityNotFoundException.class })
    protected ResponseEntity<Object> handleEntityNotFound(javax.persistence.EntityNotFoundException ex) {
        return garlariaService.handleEntityNotFound(ex);
    }

    /**
     * DataIntegrityViolationException is also a DataAccessException, but as the exact type it is
     * handled here rather than by handleConflict.
     */
    @ExceptionHandler({ DataIntegrityViolationException.class })
    protected ResponseEntity<Object> handleDataIntegrityViolation(DataIntegrityViolationException ex, WebRequest request) {
        return garlariaService.handleDataIntegrityViolation(ex, request);
    }

    /**
     * A request parameter or path variable that cannot be converted to the controller argument
     * type, e.g. "abc" for an int id.
     */
    @ExceptionHandler({ MethodArgumentTypeMismatchException.class })
    protected ResponseEntity<Object> handleMethodArgumentTypeMismatch(
            MethodArgumentTypeMismatchException ex,
            WebRequest request
    ) {
        return garlariaService.handleMethodArgumentTypeMismatch(ex, request);
    }

    /**
     * Spring Security's AccessDeniedException, distinct from the java.nio.file type handled
     * further down. Only exceptions thrown inside MVC dispatch reach it; a denial raised in a
     * security filter never gets this far.
     */
    @ExceptionHandler({ AccessDeniedException.class })
    protected ResponseEntity<Object> handleAccessDeniedException(
            AccessDeniedException ex,
            WebRequest request
    ) {
        return garlariaService.handleAccessDeniedException(ex, request);
    }

    /**
     * InvalidDataAccessApiUsageException is listed next to its own supertype DataAccessException,
     * so both go to one method. Any data-access error without a closer handler lands here, and the
     * RuntimeException parameter accepts either type.
     */
    @ExceptionHandler({ InvalidDataAccessApiUsageException.class, DataAccessException.class })
    protected ResponseEntity<Object> handleConflict(
            RuntimeException ex,
            WebRequest request
    ) {
        return garlariaService.handleConflict(ex, request);
    }

    /**
     * Also catches subclasses that have no handler of their own. OverlappingFileLockException is
     * one such subclass, but its dedicated handler below wins as the closer match.
     */
    @ExceptionHandler({ IllegalStateException.class })
    protected ResponseEntity<Object> handleIllegalStateException(IllegalStateException ex, WebRequest request) {
        return garlariaService.handleIllegalStateException(ex,request);
    }

    /**
     * As an exact match this beats handleMultipartException, whose type it subclasses, so an
     * upload over the size limit gets its own response.
     */
    @ExceptionHandler({ MaxUploadSizeExceededException.class })
    protected ResponseEntity<Object> handleMaxSizeException(MaxUploadSizeExceededException ex) {
        return garlariaService.handleMaxSizeException(ex);
    }

    /**
     * A rate-limit exception from the model layer. RateLimitExceededException further down is a
     * separate type with its own handler.
     */
    @ExceptionHandler({ CustomTooManyRequestException.class})
    protected ResponseEntity<Object > handleTooManyRequest(CustomTooManyRequestException ex, WebRequest request){
        return garlariaService.handleTooManyRequest(ex,request);
    }

    /**
     * Receives multipart parsing failures other than the size limit.
     */
    @ExceptionHandler({ MultipartException.class })
    protected ResponseEntity<Object> handleMultipartException(
            MultipartException ex,
            WebRequest request
    ) {
        return garlariaService.handleMultipartException(ex, request);
    }

    /**
     * Receives conversion errors other than the not-readable and not-writable subclasses, which
     * the base-class hooks above claim first.
     */
    @ExceptionHandler({ HttpMessageConversionException.class })
    protected ResponseEntity<Object> handleHttpMessageConversionException(
            HttpMessageConversionException ex,
            WebRequest request
    ) {
        return garlariaService.handleHttpMessageConversionException(ex, request);
    }

    /**
     * 4xx responses received by outgoing REST client calls, as opposed to errors in the incoming
     * request.
     */
    @ExceptionHandler({ HttpClientErrorException.class })
    protected ResponseEntity<Object> handleHttpClientErrorException(
            HttpClientErrorException ex,
            WebRequest request
    ) {
        return garlariaService.handleHttpClientErrorException(ex, request);
    }

    /**
     * The 5xx counterpart of the client-error handler above, for failures reported by a called
     * service.
     */
    @ExceptionHandler({ HttpServerErrorException.class })
    protected ResponseEntity<Object> handleHttpServerErrorException(
            HttpServerErrorException ex,
            WebRequest request
    ) {
        return garlariaService.handleHttpServerErrorException(ex, request);
    }

    /**
     * An I/O failure while calling out, such as a refused connection or a timeout, raised before
     * any HTTP status exists.
     */
    @ExceptionHandler({ ResourceAccessException.class })
    protected ResponseEntity<Object> handleResourceAccessException(
            ResourceAccessException ex,
            WebRequest request
    ) {
        return garlariaService.handleResourceAccessException(ex, request);
    }

    /**
     * A downstream response whose status code the HttpStatus enum does not define.
     */
    @ExceptionHandler({ UnknownHttpStatusCodeException.class })
    protected ResponseEntity<Object> handleUnknownHttpStatusCodeException(
            UnknownHttpStatusCodeException ex,
            WebRequest request
    ) {
        return garlariaService.handleUnknownHttpStatusCodeException(ex, request);
    }

    /**
     * Checked java.sql exceptions like this match only when they reach the resolver as thrown.
     * When wrapped in a Spring DataAccessException, the wrapper is routed to the data-access
     * handlers above instead.
     */
    @ExceptionHandler({ SQLIntegrityConstraintViolationException.class })
    protected ResponseEntity<Object> handleSQLIntegrityConstraintViolationException(
            SQLIntegrityConstraintViolationException ex,
            WebRequest request
    ) {
        return garlariaService.handleSQLIntegrityConstraintViolationException(ex, request);
    }

    /**
     * In JDBC this is a transient SQL exception, unlike the non-transient SQL types handled around
     * it.
     */
    @ExceptionHandler({ SQLTimeoutException.class })
    protected ResponseEntity<Object> handleSQLTimeoutException(
            SQLTimeoutException ex,
            WebRequest request
    ) {
        return garlariaService.handleSQLTimeoutException(ex, request);
    }

    /**
     * Reached for SQL the database rejects as malformed or as naming an unknown object.
     */
    @ExceptionHandler({ SQLSyntaxErrorException.class })
    protected ResponseEntity<Object> handleSQLSyntaxErrorException(
            SQLSyntaxErrorException ex,
            WebRequest request
    ) {
        return garlariaService.handleSQLSyntaxErrorException(ex, request);
    }

    /**
     * A connection failure the driver classifies as non-transient.
     */
    @ExceptionHandler({ SQLNonTransientConnectionException.class })
    protected ResponseEntity<Object> handleSQLNonTransientConnectionException(
            SQLNonTransientConnectionException ex,
            WebRequest request
    ) {
        return garlariaService.handleSQLNonTransientConnectionException(ex, request);
    }

    /**
     * Carries the per-statement update counts of a batch in which one statement failed.
     */
    @ExceptionHandler({ BatchUpdateException.class })
    protected ResponseEntity<Object> handleBatchUpdateException(
            BatchUpdateException ex,
            WebRequest request
    ) {
        return garlariaService.handleBatchUpdateException(ex, request);
    }

    /**
     * Supertype of the three file-system exceptions that follow. Each of those has an exact
     * handler, so this one receives the rest, e.g. NoSuchFileException.
     */
    @ExceptionHandler({ FileSystemException.class })
    protected ResponseEntity<Object> handleFileSystemException(
            FileSystemException ex,
            WebRequest request
    ) {
        return garlariaService.handleFileSystemException(ex, request);
    }

    /**
     * Fully qualified to keep it apart from the imported Spring Security AccessDeniedException.
     * This one means the operating system refused access to a path.
     */
    @ExceptionHandler({ java.nio.file.AccessDeniedException.class })
    protected ResponseEntity<Object> handleNioAccessDeniedException(
            java.nio.file.AccessDeniedException ex,
            WebRequest request
    ) {
        return garlariaService.handleNioAccessDeniedException(ex, request);
    }

    /**
     * Raised when creating a path that already exists.
     */
    @ExceptionHandler({ FileAlreadyExistsException.class })
    protected ResponseEntity<Object> handleFileAlreadyExistsException(
            FileAlreadyExistsException ex,
            WebRequest request
    ) {
        return garlariaService.handleFileAlreadyExistsException(ex, request);
    }

    /**
     * Raised when deleting a directory that still has entries.
     */
    @ExceptionHandler({ DirectoryNotEmptyException.class })
    protected ResponseEntity<Object> handleDirectoryNotEmptyException(
            DirectoryNotEmptyException ex,
            WebRequest request
    ) {
        return garlariaService.handleDirectoryNotEmptyException(ex, request);
    }

    /**
     * Thrown when this JVM already holds a lock on an overlapping region of the same file. The
     * exact match here keeps it from the IllegalStateException handler.
     */
    @ExceptionHandler({ OverlappingFileLockException.class })
    protected ResponseEntity<Object> handleOverlappingFileLockException(
            OverlappingFileLockException ex,
            WebRequest request
    ) {
        return garlariaService.handleOverlappingFileLockException(ex, request);
    }

    /**
     * A checked exception from Java serialization of an object whose class does not implement
     * Serializable.
     */
    @ExceptionHandler({ NotSerializableException.class })
    protected ResponseEntity<Object> handleNotSerializableException(
            NotSerializableException ex,
            WebRequest request
    ) {
        return garlariaService.handleNotSerializableException(ex, request);
    }

    /**
     * One method serves both permission types. The parameter is typed as RuntimeException so it
     * can receive either.
     */
    @ExceptionHandler({ CustomPermissionException.class, PermissionDeniedException.class })
    protected ResponseEntity<Object> handlePermissionException(
            RuntimeException ex,
            WebRequest request
    ) {
        return garlariaService.handlePermissionException(ex, request);
    }

    /**
     * Thrown by java.time parsing. It is not an IllegalArgumentException, so without this method
     * it would find no handler in this class.
     */
    @ExceptionHandler({ DateTimeParseException.class })
    protected ResponseEntity<Object> handleDateTimeParseException(
            DateTimeParseException ex,
            WebRequest request
    ) {
        return garlariaService.handleDateTimeParseException(ex, request);
    }

    /**
     * Also the supertype of NumberFormatException, which is matched separately below.
     */
    @ExceptionHandler({ IllegalArgumentException.class })
    protected ResponseEntity<Object> handleIllegalArgumentException(
            IllegalArgumentException ex,
            WebRequest request
    ) {
        return garlariaService.handleIllegalArgumentException(ex, request);
    }

    /**
     * Null dereferences from controller or service code go out through the service instead of
     * falling through to lower-ranked advice.
     */
    @ExceptionHandler({ NullPointerException.class })
    protected ResponseEntity<Object> handleNullPointerException(
            NullPointerException ex,
            WebRequest request
    ) {
        return garlariaService.handleNullPointerException(ex, request);
    }

    /**
     * The exact handler for number parsing failures such as Integer.parseInt("12a"), taken ahead
     * of the IllegalArgumentException handler.
     */
    @ExceptionHandler({ NumberFormatException.class })
    protected ResponseEntity<Object> handleNumberFormatException(
            NumberFormatException ex,
            WebRequest request
    ) {
        return garlariaService.handleNumberFormatException(ex, request);
    }

    /**
     * Integer division by zero, e.g. 10 / 0, lands here.
     */
    @ExceptionHandler({ ArithmeticException.class })
    protected ResponseEntity<Object> handleArithmeticException(
            ArithmeticException ex,
            WebRequest request
    ) {
        return garlariaService.handleArithmeticException(ex, request);
    }

    /**
     * The base4j exception types start here. Each has its own handler and service method, so
     * adding a type means a new handler here and a matching service method.
     */
    @ExceptionHandler({ AuthenticationFailedException.class })
    protected ResponseEntity<Object> handleAuthenticationFailedException(
            AuthenticationFailedException ex,
            WebRequest request
    ) {
        return garlariaService.handleAuthenticationFailedException(ex, request);
    }

    @ExceptionHandler({ AuthorizationFailedException.class })
    protected ResponseEntity<Object> handleAuthorizationFailedException(
            AuthorizationFailedException ex,
            WebRequest request
    ) {
        return garlariaService.handleAuthorizationFailedException(ex, request);
    }

    @ExceptionHandler({ DataFormatException.class })
    protected ResponseEntity<Object> handleDataFormatException(
            DataFormatException ex,
            WebRequest request
    ) {
        return garlariaService.handleDataFormatException(ex, request);
    }

    @ExceptionHandler({ DataIntegrityException.class })
    protected ResponseEntity<Object> handleDataIntegrityException(
            DataIntegrityException ex,
            WebRequest request
    ) {
        return garlariaService.handleDataIntegrityException(ex, request);
    }

    /**
     * Because Spring prefers the nearest declared type, this exact handler wins over any handler
     * here for a supertype of this exception.
     */
    @ExceptionHandler({ EmailAlreadyExistsException.class })
    protected ResponseEntity<Object> handleEmailAlreadyExistsException(
            EmailAlreadyExistsException ex,
            WebRequest request
    ) {
        return garlariaService.handleEmailAlreadyExistsException(ex, request);
    }

    @ExceptionHandler({ FeatureNotSupportedException.class })
    protected ResponseEntity<Object> handleFeatureNotSupportedException(
            FeatureNotSupportedException ex,
            WebRequest request
    ) {
        return garlariaService.handleFeatureNotSupportedException(ex, request);
    }

    @ExceptionHandler({ InvalidCredentialsException.class })
    protected ResponseEntity<Object> handleInvalidCredentialsException(
            InvalidCredentialsException ex,
            WebRequest request
    ) {
        return garlariaService.handleInvalidCredentialsException(ex, request);
    }

    @ExceptionHandler({ InvalidInputException.class })
    protected ResponseEntity<Object> handleInvalidInputException(
            InvalidInputException ex,
            WebRequest request
    ) {
        return garlariaService.handleInvalidInputException(ex, request);
    }

    @ExceptionHandler({ InvalidTokenException.class })
    protected ResponseEntity<Object> handleInvalidTokenException(
            InvalidTokenException ex,
            WebRequest request
    ) {
        return garlariaService.handleInvalidTokenException(ex, request);
    }

    @ExceptionHandler({ PaymentFailedException.class })
    protected ResponseEntity<Object> handlePaymentFailedException(
            PaymentFailedException ex,
            WebRequest request
    ) {
        return garlariaService.handlePaymentFailedException(ex, request);
    }

    /**
     * The library counterpart of CustomTooManyRequestException. The two stay separate and reach
     * different service methods.
     */
    @ExceptionHandler({ RateLimitExceededException.class })
    protected ResponseEntity<Object> handleRateLimitExceededException(
            RateLimitExceededException ex,
            WebRequest request
    ) {
        return garlariaService.handleRateLimitExceededException(ex, request);
    }

    @ExceptionHandler({ ResourceConflictException.class })
    protected ResponseEntity<Object> handleResourceConflictException(
            ResourceConflictException ex,
            WebRequest request
    ) {
        return garlariaService.handleResourceConflictException(ex, request);
    }

    @ExceptionHandler({ ResourceNotFoundException.class })
    protected ResponseEntity<Object> handleResourceNotFoundException(
            ResourceNotFoundException ex,
            WebRequest request
    ) {
        return garlariaService.handleResourceNotFoundException(ex, request);
    }

    @ExceptionHandler({ ServiceUnavailableException.class })
    protected ResponseEntity<Object> handleServiceUnavailableException(
            ServiceUnavailableException ex,
            WebRequest request
    ) {
        return garlariaService.handleServiceUnavailableException(ex, request);
    }

    @ExceptionHandler({ SessionExpiredException.class })
    protected ResponseEntity<Object> handleSessionExpiredException(
            SessionExpiredException ex,
            WebRequest request
    ) {
        return garlariaService.handleSessionExpiredException(ex, request);
    }

    @ExceptionHandler({ TransactionFailedException.class })
    protected ResponseEntity<Object> handleTransactionFailedException(
            TransactionFailedException ex,
            WebRequest request
    ) {
        return garlariaService.handleTransactionFailedException(ex, request);
    }

    @ExceptionHandler({ UnauthorizedAccessException.class })
    protected ResponseEntity<Object> handleUnauthorizedAccessException(
            UnauthorizedAccessException ex,
            WebRequest request
    ) {
        return garlariaService.handleUnauthorizedAccessException(ex, request);
    }

    /**
     * Whatever class UserNotFoundException extends, this exact handler takes it ahead of any
     * broader one, such as the resource-not-found handler.
     */
    @ExceptionHandler({ UserNotFoundException.class })
    protected ResponseEntity<Object> handleUserNotFoundException(
            UserNotFoundException ex,
            WebRequest request
    ) {
        return garlariaService.handleUserNotFoundException(ex, request);
    }

}
