/*
 * Declares a contract for turning thrown exceptions into HTTP responses. Each handler takes one
 * exception type, sometimes with the request and the headers and status already chosen by the
 * caller, and returns a ResponseEntity whose body is typed only as Object. The handlers and
 * response share that return type, so an implementation can build every error reply through one
 * wrapper-to-response path. getRequest gives access to the servlet request for handlers that
 * receive no request argument. The interface keeps no state and fixes no call order, and it leaves
 * open which handler runs for which exception.
 */
package org.garlaria.service;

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
import javax.servlet.http.HttpServletRequest;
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
import org.base4j.exception.RateLimitExceededException;
import org.base4j.exception.ResourceConflictException;
import org.base4j.exception.ResourceNotFoundException;
import org.base4j.exception.ServiceUnavailableException;
import org.base4j.exception.SessionExpiredException;
import org.base4j.exception.TransactionFailedException;
import org.base4j.exception.UnauthorizedAccessException;
import org.base4j.exception.UserNotFoundException;
import org.garlaria.model.exception.CustomEntityNotFoundException;
import org.garlaria.model.exception.CustomTooManyRequestException;
import org.springframework.beans.TypeMismatchException;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;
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
import org.unify4j.model.builder.HttpWrapBuilder;

/**
 * Every method is abstract, so an implementing class must supply all of them, including the pairs
 * that accept the same exception type, and each method added here must be added there too.
 */
public interface GarlariaService {

	/**
	 * Returns the servlet-level request rather than the WebRequest abstraction;
	 * handleConstraintViolation, both handleEntityNotFound overloads and handleMaxSizeException
	 * get no request parameter, so any request detail they report has to come through this.
	 */
	public HttpServletRequest getRequest();

	/**
	 * The builder's type argument matches the Object body of every handler's ResponseEntity; the
	 * body content and status are left to the implementation.
	 */
	public ResponseEntity<Object> response(HttpWrapBuilder<Object> wrapBuilder);

	/**
	 * The four-argument form of exception, headers, status and request is the shape of the
	 * overridable hooks in Spring MVC's ResponseEntityExceptionHandler, so the status arrives
	 * already chosen and the headers can be passed through or extended.
	 */
	public ResponseEntity<Object> handleMissingServletRequestPart(MissingServletRequestPartException ex,
			HttpHeaders headers, HttpStatus status, WebRequest request);

	public ResponseEntity<Object> handleMissingServletRequestParameter(MissingServletRequestParameterException ex,
			HttpHeaders headers, HttpStatus status, WebRequest request);

	public ResponseEntity<Object> handleHttpRequestMethodNotSupported(HttpRequestMethodNotSupportedException ex,
			HttpHeaders headers, HttpStatus status, WebRequest request);

	public ResponseEntity<Object> handleHttpMediaTypeNotSupported(HttpMediaTypeNotSupportedException ex,
			HttpHeaders headers, HttpStatus status, WebRequest request);

	/**
	 * Spring raises MethodArgumentNotValidException for a validated request body and keeps each
	 * rejected field in its binding result, so a reply listing the fields has to read them from
	 * the exception.
	 */
	public ResponseEntity<Object> handleMethodArgumentNotValid(MethodArgumentNotValidException ex, HttpHeaders headers,
			HttpStatus status, WebRequest request);

	/**
	 * Takes the same exception type as constraintViolationException further down; the two differ
	 * only by name, so a caller picks one explicitly and overload resolution plays no part.
	 */
	public ResponseEntity<Object> handleConstraintViolation(ConstraintViolationException ex);

	/**
	 * Overloaded with the version taking the javax.persistence type; Java binds a call to this one
	 * only when the argument's declared type is CustomEntityNotFoundException or a subtype of it.
	 */
	public ResponseEntity<Object> handleEntityNotFound(CustomEntityNotFoundException ex);

	public ResponseEntity<Object> handleHttpMessageNotReadable(HttpMessageNotReadableException ex, HttpHeaders headers,
			HttpStatus status, WebRequest request);

	/**
	 * Writing fails after the controller has returned, while the result is being serialized, so
	 * the reply built here stands in for output that could not be produced.
	 */
	public ResponseEntity<Object> handleHttpMessageNotWritable(HttpMessageNotWritableException ex, HttpHeaders headers,
			HttpStatus status, WebRequest request);

	/**
	 * Spring throws NoHandlerFoundException only when the dispatcher is set to throw for unmapped
	 * paths instead of sending its default not-found reply.
	 */
	public ResponseEntity<Object> handleNoHandlerFoundException(NoHandlerFoundException ex, HttpHeaders headers,
			HttpStatus status, WebRequest request);

	public ResponseEntity<Object> handleEntityNotFound(EntityNotFoundException ex);

	// Data Integrity Issues
	public ResponseEntity<Object> handleDataIntegrityViolation(DataIntegrityViolationException ex, WebRequest request);

	// Method Argument Type Mismatch
	public ResponseEntity<Object> handleMethodArgumentTypeMismatch(MethodArgumentTypeMismatchException ex,
			WebRequest request);

	// Explicit Constraint Validation Handler
	public ResponseEntity<Object> constraintViolationException(ConstraintViolationException ex);

	// Access Denied Exception
	public ResponseEntity<Object> handleAccessDeniedException(AccessDeniedException ex, WebRequest request);

	/**
	 * Accepts any RuntimeException, so the signature alone does not say which failures count as
	 * conflicts; that choice lies with whatever routes exceptions here.
	 */
	public ResponseEntity<Object> handleConflict(RuntimeException ex, WebRequest request);

	// Illegal State Exceptions
	public ResponseEntity<Object> handleIllegalStateException(IllegalStateException ex, WebRequest request);

	// Spring Binding Exception
	public ResponseEntity<Object> handleBindException(BindException ex, HttpHeaders headers, HttpStatus status,
			WebRequest request);

	/**
	 * No request or headers are passed; besides getRequest, the exception itself carries the
	 * exceeded limit through getMaxUploadSize.
	 */
	public ResponseEntity<Object> handleMaxSizeException(MaxUploadSizeExceededException ex);

	// Rate Limiting Exception
	public ResponseEntity<Object> handleTooManyRequest(CustomTooManyRequestException ex, WebRequest request);

	/**
	 * The only handler given a ready-made body; its Exception parameter admits checked and
	 * unchecked types alike, and it returns whatever body, headers and status the caller supplies.
	 */
	public ResponseEntity<Object> handleExceptionInternal(Exception ex, Object body, HttpHeaders headers,
			HttpStatus status, WebRequest request);

	/**
	 * MaxUploadSizeExceededException is a subclass of MultipartException, so an upload-size
	 * failure can be passed to this method or to handleMaxSizeException, depending on the caller.
	 */
	public ResponseEntity<Object> handleMultipartException(MultipartException ex, WebRequest request);

	// HTTP Media Type Not Acceptable Exception
	public ResponseEntity<Object> handleHttpMediaTypeNotAcceptable(HttpMediaTypeNotAcceptableException ex,
			WebRequest request);

	// Message Conversion Exceptions
	public ResponseEntity<Object> handleHttpMessageConversionException(HttpMessageConversionException ex,
			WebRequest request);

	// HTTP Client Exceptions
	public ResponseEntity<Object> handleHttpClientErrorException(HttpClientErrorException ex, WebRequest request);

	/**
	 * Carries the 5xx status and body returned by a remote server called through Spring's web
	 * client classes, not a failure in handling this application's own request.
	 */
	public ResponseEntity<Object> handleHttpServerErrorException(HttpServerErrorException ex, WebRequest request);

	/**
	 * Signals an I/O failure while reaching the remote server, such as a refused connection or a
	 * timeout, so there is no remote status code to relay.
	 */
	public ResponseEntity<Object> handleResourceAccessException(ResourceAccessException ex, WebRequest request);

	/**
	 * Raised when a remote server answers with a code outside the HttpStatus enum, so the raw
	 * number has to be read from the exception.
	 */
	public ResponseEntity<Object> handleUnknownHttpStatusCodeException(UnknownHttpStatusCodeException ex,
			WebRequest request);

	/**
	 * Takes the same RuntimeException parameter as handleConflict; only the caller decides whether
	 * an exception is treated as a permission problem or as a conflict.
	 */
	public ResponseEntity<Object> handlePermissionException(RuntimeException ex, WebRequest request);

	// Generic exception handler for data access exceptions
	public ResponseEntity<Object> handleDataAccessException(DataAccessException ex, WebRequest request);

	/**
	 * TypeMismatchException is the parent of MethodArgumentTypeMismatchException, which has its
	 * own handler above, so a request-parameter mismatch can be passed to either.
	 */
	public ResponseEntity<Object> handleTypeMismatchException(TypeMismatchException ex, WebRequest request);

	public ResponseEntity<Object> handleSQLIntegrityConstraintViolationException(
			SQLIntegrityConstraintViolationException ex, WebRequest request);

	public ResponseEntity<Object> handleSQLTimeoutException(SQLTimeoutException ex, WebRequest request);

	public ResponseEntity<Object> handleSQLSyntaxErrorException(SQLSyntaxErrorException ex, WebRequest request);

	public ResponseEntity<Object> handleSQLNonTransientConnectionException(SQLNonTransientConnectionException ex,
			WebRequest request);

	/**
	 * getUpdateCounts on this exception holds one entry per statement the driver processed, which
	 * shows how much of the batch went through before the failure.
	 */
	public ResponseEntity<Object> handleBatchUpdateException(BatchUpdateException ex, WebRequest request);

	// **** File I/O Exceptions ****
	// **** Related to file system operations ****
	public ResponseEntity<Object> handleFileSystemException(FileSystemException ex, WebRequest request);

	/**
	 * Written with its full package name because the simple name AccessDeniedException is already
	 * imported from Spring Security; this type reports a file-system permission refusal.
	 */
	public ResponseEntity<Object> handleNioAccessDeniedException(java.nio.file.AccessDeniedException ex,
			WebRequest request);

	/**
	 * This type, DirectoryNotEmptyException and the NIO AccessDeniedException all extend
	 * FileSystemException, so each can also go to handleFileSystemException; getFile names the
	 * path involved.
	 */
	public ResponseEntity<Object> handleFileAlreadyExistsException(FileAlreadyExistsException ex, WebRequest request);

	public ResponseEntity<Object> handleDirectoryNotEmptyException(DirectoryNotEmptyException ex, WebRequest request);

	/**
	 * Unchecked; thrown when a lock request overlaps a lock already held in the same JVM.
	 */
	public ResponseEntity<Object> handleOverlappingFileLockException(OverlappingFileLockException ex,
			WebRequest request);

	/**
	 * ObjectOutputStream puts the name of the class that could not be serialized into this
	 * exception's message.
	 */
	public ResponseEntity<Object> handleNotSerializableException(NotSerializableException ex, WebRequest request);

	/**
	 * The exception keeps the rejected text and the position where parsing stopped, available from
	 * getParsedString and getErrorIndex.
	 */
	public ResponseEntity<Object> handleDateTimeParseException(DateTimeParseException ex, WebRequest request);

	/**
	 * NumberFormatException extends IllegalArgumentException, so a bad number string can reach
	 * this method or handleNumberFormatException, depending on the declared type at the call.
	 */
	public ResponseEntity<Object> handleIllegalArgumentException(IllegalArgumentException ex, WebRequest request);

	public ResponseEntity<Object> handleNullPointerException(NullPointerException ex, WebRequest request);

	public ResponseEntity<Object> handleNumberFormatException(NumberFormatException ex, WebRequest request);

	/**
	 * Integer division by zero raises this; for example, 7 / 0 on int values throws rather than
	 * returning a result.
	 */
	public ResponseEntity<Object> handleArithmeticException(ArithmeticException ex, WebRequest request);

	/**
	 * From here on each handler takes one base4j exception plus the WebRequest; nothing in this
	 * interface ties them to particular status codes, so each implementation fixes its own
	 * mapping.
	 */
	public ResponseEntity<Object> handleAuthenticationFailedException(AuthenticationFailedException ex,
			WebRequest request);

	public ResponseEntity<Object> handleAuthorizationFailedException(AuthorizationFailedException ex,
			WebRequest request);

	public ResponseEntity<Object> handleDataFormatException(DataFormatException ex, WebRequest request);

	public ResponseEntity<Object> handleDataIntegrityException(DataIntegrityException ex, WebRequest request);

	public ResponseEntity<Object> handleEmailAlreadyExistsException(EmailAlreadyExistsException ex, WebRequest request);

	public ResponseEntity<Object> handleFeatureNotSupportedException(FeatureNotSupportedException ex,
			WebRequest request);

	public ResponseEntity<Object> handleInvalidCredentialsException(InvalidCredentialsException ex, WebRequest request);

	public ResponseEntity<Object> handleInvalidInputException(InvalidInputException ex, WebRequest request);

	public ResponseEntity<Object> handleInvalidTokenException(InvalidTokenException ex, WebRequest request);

	public ResponseEntity<Object> handlePaymentFailedException(PaymentFailedException ex, WebRequest request);

	/**
	 * Separate from handleTooManyRequest, which takes CustomTooManyRequestException; nothing here
	 * makes their replies match.
	 */
	public ResponseEntity<Object> handleRateLimitExceededException(RateLimitExceededException ex, WebRequest request);

	public ResponseEntity<Object> handleResourceConflictException(ResourceConflictException ex, WebRequest request);

	public ResponseEntity<Object> handleResourceNotFoundException(ResourceNotFoundException ex, WebRequest request);

	public ResponseEntity<Object> handleServiceUnavailableException(ServiceUnavailableException ex, WebRequest request);

	public ResponseEntity<Object> handleSessionExpiredException(SessionExpiredException ex, WebRequest request);

	public ResponseEntity<Object> handleTransactionFailedException(TransactionFailedException ex, WebRequest request);

	public ResponseEntity<Object> handleUnauthorizedAccessException(UnauthorizedAccessException ex, WebRequest request);

	/**
	 * Like the other base4j handlers it gets a WebRequest, not an HttpServletRequest, so
	 * servlet-specific details go through getRequest.
	 */
	public ResponseEntity<Object> handleUserNotFoundException(UserNotFoundException ex, WebRequest request);

}
