package org.garlaria.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.persistence.EntityNotFoundException;
import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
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
import org.garlaria.common.Garlaria;
import org.garlaria.model.exception.CustomEntityNotFoundException;
import org.garlaria.model.exception.CustomTooManyRequestException;
import org.garlaria.service.GarlariaService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
import org.springframework.stereotype.Service;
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
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.multipart.MultipartException;
import org.springframework.web.multipart.support.MissingServletRequestPartException;
import org.springframework.web.servlet.NoHandlerFoundException;
import org.unify4j.common.Collection4j;
import org.unify4j.common.Exception4j;
import org.unify4j.common.Json4j;
import org.unify4j.common.Object4j;
import org.unify4j.common.String4j;
import org.unify4j.model.builder.HttpStatusBuilder;
import org.unify4j.model.builder.HttpWrapBuilder;
import org.unify4j.model.builder.VerificationOutlineBuilder;
import org.unify4j.model.response.BaseOutlineResponse;
import org.unify4j.model.response.VerificationResponse;
import org.unify4j.model.response.WrapResponse;

/**
 * Registers the implementation under the string held in beanRegistered, so lookups by name must
 * use that value rather than the default name Spring would derive from the class name.
 */
@Service(GarlariaServiceImpl.beanRegistered)
public class GarlariaServiceImpl implements GarlariaService {
    public static final String beanRegistered = "force4jService";
    protected static final Logger logger = LoggerFactory.getLogger(GarlariaServiceImpl.class);

    /**
     * Current servlet request
     *
     * @return HttpServletRequest
     */
    @Override
    public HttpServletRequest getRequest() {
        // Delegates to Garlaria.getRequest, so the request returned is whatever that helper
        // resolves for the current call; handlers use it for the servlet path and, where no
        // WebRequest is passed in, for the requested session id.
        return Garlaria.getRequest();
    }

    /**
     * @param builder #HttpWrapBuilder
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> response(HttpWrapBuilder<Object> builder) {
        // Every handler in this class ends here: the builder is built once, and the resulting
        // wrapper becomes the response body as it is.
        WrapResponse<?> e = builder.build();
        // The HTTP status is taken from the built wrapper instead of being passed separately, so
        // the body and the status line always carry the same code; HttpStatus.valueOf throws
        // IllegalArgumentException when that number has no matching HttpStatus constant, so a
        // handler must only set codes Spring knows.
        return new ResponseEntity<>(e, HttpStatus.valueOf(e.getStatusCode()));
    }

    /**
     * Handle MissingServletRequestPartException. Triggered when a required
     * multipart request part is missing.
     *
     * @param ex,headers,statusHttp,request
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleMissingServletRequestPart(MissingServletRequestPartException ex, //
                                                                  HttpHeaders headers, HttpStatus status, WebRequest request) {
        // A missing multipart part is reported as BAD_REQUEST with the part name in the text; a
        // missing part named file gives "file parameter is missing". The session id comes from the
        // WebRequest argument while the path is read from the current servlet request through
        // getRequest.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .message(String.format("%s parameter is missing", ex.getRequestPartName()))//
                .requestId(request.getSessionId())//
                .errors(ex)//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());
        return response(builder);
    }


    /**
     * Handle MissingServletRequestParameterException. Triggered when a 'required'
     * request parameter is missing.
     *
     * @param ex,headers,statusHttp,request
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleMissingServletRequestParameter(MissingServletRequestParameterException ex,
                                                                       HttpHeaders headers, HttpStatus status, WebRequest request) {
        // Same shape as the multipart case, but the name comes from getParameterName, so a missing
        // query or form parameter page gives "page parameter is missing" with status BAD_REQUEST.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .message(String.format("%s parameter is missing", ex.getParameterName()))//
                .requestId(request.getSessionId())//
                .errors(ex)//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);
        return response(builder);
    }

    /**
     * @param throw #HttpRequestMethodNotSupportedException
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleHttpRequestMethodNotSupported(HttpRequestMethodNotSupportedException ex, //
                                                                      HttpHeaders headers, HttpStatus status, WebRequest request) {
        // The message is assembled in a StringBuilder because the supported methods are appended
        // in a loop, each followed by a ", " separator that is trimmed afterwards.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>();
        StringBuilder messages = new StringBuilder();
        messages.append(ex.getMethod());
        messages.append(" method is not supported for this request. Supported methods are ");
        // getSupportedHttpMethods may return null; requireNonNull then throws NullPointerException
        // from inside this handler, so no response is built for that case.
        Objects.requireNonNull(ex.getSupportedHttpMethods()).forEach(mediaType -> messages.append(mediaType).append(", "));
        // The substring drops the last two characters, which are the trailing ", " left by the
        // loop; for DELETE against a handler accepting GET and POST the text becomes "DELETE
        // method is not supported for this request. Supported methods are GET, POST". The trim
        // relies on at least one method having been appended, since with none it removes the last
        // two characters of the fixed sentence instead.
        builder//
                .statusCode(HttpStatusBuilder.METHOD_NOT_ALLOWED)//
                .message(messages.substring(0, messages.length() - 2))//
                .requestId(request.getSessionId())//
                .errors(ex)//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());
        return response(builder);
    }

    /**
     * Handle HttpMediaTypeNotSupportedException. Triggered when an unsupported
     * MediaType is not 'content-type'
     *
     * @param ex,headers,statusHttp,request
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleHttpMediaTypeNotSupported(HttpMediaTypeNotSupportedException ex, //
                                                                  HttpHeaders headers, HttpStatus status, WebRequest request) {
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>();
        StringBuilder messages = new StringBuilder();
        // getContentType can be null when the request declared no content type, in which case
        // StringBuilder.append writes the four characters null at the start of the message.
        messages.append(ex.getContentType());
        messages.append(" media type is not supported. Supported media types are ");
        // Each supported media type is followed by ", ", which the substring below trims; a
        // request sent as text/plain to an endpoint accepting only application/json yields
        // "text/plain media type is not supported. Supported media types are application/json".
        ex.getSupportedMediaTypes().forEach(mediaType -> messages.append(mediaType).append(", "));
        // Status is UNSUPPORTED_MEDIA_TYPE; as with the method case, the two-character trim
        // assumes the supported list was not empty.
        builder.statusCode(HttpStatusBuilder.UNSUPPORTED_MEDIA_TYPE)//
                .message(messages.substring(0, messages.length() - 2))//
                .requestId(request.getSessionId())//
                .errors(ex)//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);
        return response(builder);
    }

    /**
     * @param BindingResult result Handle MethodArgumentNotValidException. Triggered
     *                      when an object fails @Valid validation.
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleMethodArgumentNotValid(MethodArgumentNotValidException ex, HttpHeaders headers, //
                                                               HttpStatus status, WebRequest request) {
        // A @Valid argument that fails validation is answered with BAD_REQUEST; no message is set
        // here because it is only built further down when verification entries exist.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .errors(ex);
        // One outline is collected per binding error, field errors first and object-level global
        // errors after them, so both the debug list and the joined message keep that order.
        List<BaseOutlineResponse> debug = new ArrayList<>();
        // Field errors carry the object name, field path, rejected value and default message,
        // giving the most detailed entries.
        ex.getBindingResult().getFieldErrors() //
                .forEach(e -> debug.add( //
                        new VerificationOutlineBuilder()// //
                                .setObject(e.getObjectName())//
                                .setField(e.getField())//
                                .setRejectedValue(e.getRejectedValue())//
                                .setMessage(e.getDefaultMessage())//
                                .build()));
        // Global errors belong to the whole object and have no field or rejected value, so only
        // the object name and message are filled in.
        ex.getBindingResult().getGlobalErrors() //
                .forEach(e -> debug.add( //
                        new VerificationOutlineBuilder()// //
                                .setObject(e.getObjectName())//
                                .setMessage(e.getDefaultMessage())//
                                .build()));
        // The outline list is attached as debug data before the class-and-line debug entry, and
        // request id and path are set in the same chain.
        builder.debug(debug).requestId(request.getSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex));
        // build the message from the verification forms
        List<VerificationResponse> verification = Json4j.json2Generics(Json4j.toJson(debug), new TypeReference<List<VerificationResponse>>() {
        });
        // When the round trip yields no entries, builder.message is never called here, so the
        // response carries no text derived from the forms.
        if (Collection4j.isNotEmpty(verification)) {
            // The forms of all entries are joined with "," behind the fixed prefix, so two entries
            // produce "Fields error: " followed by the first form, a comma and the second form.
            String message = String.format("%s: %s", "Fields error", Collection4j.toString(verification.stream()//
                    .map(VerificationResponse::getForms)//
                    .collect(Collectors.toList()), ","));
            builder.message(message);
        }
        return response(builder);
    }


    /**
     * constraintViolationException
     *
     * @param ConstraintViolationException ex
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleConstraintViolation(ConstraintViolationException ex) {
        // No WebRequest parameter exists here, so the request id is the session id the client sent
        // on the current servlet request, which HttpServletRequest returns as null when the client
        // sent none.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .errors(ex)//
                .requestId(getRequest().getRequestedSessionId())//
                .path(getRequest().getServletPath());//
        List<BaseOutlineResponse> violations = new ArrayList<>();
        // Each violation becomes an outline whose object is the simple class name of the root bean
        // and whose field is the property path, or the text unknown field when the path is null.
        ex.getConstraintViolations().forEach(e -> violations.add(new VerificationOutlineBuilder()//
                .setObject(e.getRootBeanClass().getSimpleName())//
                .setField(e.getPropertyPath() != null ? e.getPropertyPath().toString() : "unknown field")//
                .setRejectedValue(e.getInvalidValue())//
                .setMessage(e.getMessage()).build()));
        // Violation outlines are added as debug data first and the exception class and line
        // second, matching the order used by the argument-validation handler.
        builder.debug(violations).debug(ex.getClass().getName(), Exception4j.getClassLine(ex));
        // build the message from the verification forms
        List<VerificationResponse> verification = Json4j.json2Generics(Json4j.toJson(violations), new TypeReference<List<VerificationResponse>>() {
        });
        // Same JSON round trip as the argument-validation handler: the outlines are serialized and
        // read back as VerificationResponse so their forms can be collected; an empty result
        // leaves the message unset.
        if (Collection4j.isNotEmpty(verification)) {
            // Only the prefix differs from the field-error case, giving "Violations error: "
            // followed by the comma-joined forms in the violation set's iteration order.
            String message = String.format("%s: %s", "Violations error", Collection4j.toString(verification.stream()//
                    .map(VerificationResponse::getForms)//
                    .collect(Collectors.toList()), ","));
            builder.message(message);
        }
        return response(builder);
    }

    /**
     * Handle #CustomEntityNotFoundException
     *
     * @param throw #CustomEntityNotFoundException
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleEntityNotFound(CustomEntityNotFoundException ex) {
        // The custom not-found exception maps to NOT_FOUND and its message is used as is, with no
        // fallback text; the same text, via getLocalizedMessage, which returns getMessage unless a
        // subclass overrides it, is also stored under the custom field entity_not_found.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.NOT_FOUND)//
                .errors(ex)//
                .message(ex.getMessage())//
                .requestId(getRequest().getRequestedSessionId())//
                .customFields("entity_not_found", ex.getLocalizedMessage())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());//
        return response(builder);
    }

    /**
     * Handle HttpMessageNotReadableException. Happens when request JSON is
     * malformed.
     *
     * @param ex,headers,statusHttp,request
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleHttpMessageNotReadable(HttpMessageNotReadableException ex, //
                                                               HttpHeaders headers, HttpStatus status, WebRequest request) {
        // The cast requires the WebRequest to be a ServletWebRequest; any other implementation
        // raises ClassCastException before a response is built. The path is then read from this
        // request rather than from getRequest.
        ServletWebRequest servlet = (ServletWebRequest) request;
        // Starts with the fixed text Malformed JSON request, which the cause check below replaces
        // whenever a cause object is available.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .requestId(request.getSessionId())//
                .debug(ex.getClass().getName(),//
                        Exception4j.getClassLine(ex))//
                .path(servlet.getRequest().getServletPath())//
                .message("Malformed JSON request")//
                .errors(ex);//
        // debug for developer
        Throwable most = ex.getMostSpecificCause();
        // getMostSpecificCause returns the innermost cause, or the exception itself when it has
        // none, so the replacement names that class; a cause of class X with message Unexpected
        // end turns into "X: Unexpected end".
        if (Object4j.allNotNull(most)) {
            builder.message(String.format("%s: %s", most.getClass().getName(), most.getMessage()));
        }
        return response(builder);
    }

    /**
     * Handle HttpMessageNotWritableException.
     *
     * @param ex,headers,statusHttp,request
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleHttpMessageNotWritable(HttpMessageNotWritableException ex, //
                                                               HttpHeaders headers, HttpStatus status, WebRequest request) {
        // A failure while writing the response body is a server-side problem, so the status is
        // INTERNAL_SERVER_ERROR and the message is fixed; the exception text reaches the reply
        // only through errors and the debug entry.
        ServletWebRequest servlet = (ServletWebRequest) request;
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.INTERNAL_SERVER_ERROR)//
                .errors(ex)//
                .requestId(request.getSessionId())// session key
                .message("Error writing JSON output")//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(servlet.getRequest().getServletPath());
        return response(builder);
    }

    /**
     * Handle NoHandlerFoundException.
     *
     * @param ex,headers,statusHttp,request
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleNoHandlerFoundException(NoHandlerFoundException ex, HttpHeaders headers, //
                                                                HttpStatus status, WebRequest request) {
        // When no handler matches, the reply uses BAD_REQUEST and names method and URL; a GET on
        // /api/items produces "Could not find the GET method for URL /api/items".
        ServletWebRequest servlet = (ServletWebRequest) request;
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .errors(ex)//
                .requestId(request.getSessionId())// session key
                .message(String.format("Could not find the %s method for URL %s",//
                        ex.getHttpMethod(), ex.getRequestURL()))//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(servlet.getRequest().getServletPath());
        return response(builder);
    }

    /**
     * Handle EntityNotFoundException.
     *
     * @param EntityNotFoundException
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleEntityNotFound(EntityNotFoundException ex) {
        // Overload for the JPA EntityNotFoundException, chosen by parameter type over the custom
        // one above; it uses NOT_FOUND, falls back to Entity not found when String4j.isNotEmpty
        // rejects the message, adds no custom field and takes the request id from the servlet
        // request.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.NOT_FOUND)//
                .errors(ex)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Entity not found")//
                .requestId(getRequest().getRequestedSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());//
        return response(builder);
    }

    /**
     * Handle DataIntegrityViolationException, inspects the cause for
     * different DB causes.
     *
     * @param ex,request
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleDataIntegrityViolation(DataIntegrityViolationException ex, //
                                                               WebRequest request) {
        // Same ServletWebRequest cast as the other handlers that read the path from the
        // WebRequest; a different WebRequest type fails with ClassCastException.
        ServletWebRequest servlet = (ServletWebRequest) request;
        // Only the direct cause is inspected: a Hibernate ConstraintViolationException there
        // yields CONFLICT, while any other cause, including one nested deeper in the chain, falls
        // through to the INTERNAL_SERVER_ERROR branch below.
        if (ex.getCause() instanceof org.hibernate.exception.ConstraintViolationException) {
            org.hibernate.exception.ConstraintViolationException ce = (org.hibernate.exception.ConstraintViolationException) ex.getCause();
            // The constraint name reported by Hibernate serves both as the debug key and inside
            // the debug text, so a constraint named uk_user_email produces the entry "A database
            // constraint [uk_user_email] was violated".
            String constraintName = ce.getConstraintName();
            // In this branch errors receives the Hibernate cause rather than the Spring wrapper,
            // while the message comes from the most specific cause, the deepest exception in the
            // chain.
            HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                    .statusCode(HttpStatusBuilder.CONFLICT)//
                    .errors(ex.getCause())//
                    .message(ex.getMostSpecificCause().getMessage())//
                    .requestId(request.getSessionId())//
                    .path(servlet.getRequest().getServletPath())//
                    .debug(constraintName, String.format("A database constraint [%s] was violated", //
                            constraintName))//
                    .debug(ex.getClass().getName(), Exception4j.getClassLine(ex));
            return response(builder);
        }
        // Every other cause ends here; the message still comes from the most specific cause, which
        // is the exception itself when it has no cause at all.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.INTERNAL_SERVER_ERROR)//
                .errors(ex)//
                .message(ex.getMostSpecificCause().getMessage())//
                .requestId(request.getSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(servlet.getRequest().getServletPath());
        return response(builder);
    }

    /**
     * Handle MethodArgumentTypeMismatchException.
     *
     * @param ex,request
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleMethodArgumentTypeMismatch(MethodArgumentTypeMismatchException ex,
                                                                   WebRequest request) {
        // The cast to ServletWebRequest has the same requirement as in the other path-reading
        // handlers.
        ServletWebRequest servlet = (ServletWebRequest) request;
        // The message names the parameter, its raw value and the target type twice; a path
        // variable id sent as abc for a Long gives "The parameter 'id' of value 'abc' could not be
        // converted to type 'Long'. Set 'id' is 'Long' data type". A null required type makes
        // requireNonNull throw NullPointerException.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .errors(ex)//
                .requestId(request.getSessionId())//
                .path(servlet.getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .message(String.format("The parameter '%s' of value '%s' could not be converted to type '%s'. Set '%s' is '%s' data type", //
                        ex.getName(), ex.getValue(),//
                        Objects.requireNonNull(
                                ex.getRequiredType()).getSimpleName(),//
                        ex.getName(),//
                        Objects.requireNonNull(
                                ex.getRequiredType()).getSimpleName()));
        return response(builder);
    }

    /**
     * Transfer exception con a error REST.
     *
     * @param ex
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> constraintViolationException(ConstraintViolationException ex) {
        // Handles the same ConstraintViolationException type as handleConstraintViolation but
        // builds a plain-text message instead of debug outlines; which of the two runs depends on
        // which one the caller invokes.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .errors(ex)//
                .requestId(getRequest().getRequestedSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());
        List<String> errors = new ArrayList<>();
        // Each violation contributes one line of the form path colon message, e.g. "email: must be
        // a well-formed email address", in the set's iteration order.
        for (ConstraintViolation<?> violation : ex.getConstraintViolations()) {
            errors.add(String.format("%s: %s", violation.getPropertyPath(), violation.getMessage()));
        }
        // Lines are joined with a newline, so two violations give a two-line message; with no
        // violations the list is empty and the joined text has no entries.
        builder.message(Collection4j.toString(errors, "\n"));
        return response(builder);
    }

    /**
     * Handle AccessDeniedException.
     *
     * @param AccessDeniedException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleAccessDeniedException(AccessDeniedException ex, WebRequest request) {
        // A Spring Security access denial maps to FORBIDDEN with Access denied as fallback; unlike
        // most handlers the exception is not passed to errors, so only the debug entry carries its
        // class and line.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.FORBIDDEN)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Access denied")//
                .requestId(request.getSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());
        return response(builder);
    }

    /**
     * Handle an unknown conflict.
     *
     * @param RuntimeException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleConflict(RuntimeException ex, WebRequest request) {
        // Any RuntimeException passed here maps to CONFLICT; errors receives the cause, which is
        // null when the exception has none. String.format writes a null message as null, giving
        // "null: There was an unknown conflict in the application".
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.CONFLICT)//
                .errors(ex.getCause())//
                .message(String.format("%s: %s", ex.getMessage(), "There was an unknown conflict in the application"))//
                .requestId(request.getSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());//
        return response(builder);
    }

    /**
     * Handle java.lang.IllegalStateException.
     *
     * @param IllegalStateException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleIllegalStateException(//
                                                              IllegalStateException ex, WebRequest request) {
        // IllegalStateException maps to INTERNAL_SERVER_ERROR; when the WebRequest argument is
        // null the id comes from Garlaria.getCurrentSessionId, while the path is still read
        // through getRequest. The same null fallback recurs in the handlers from the SQL integrity
        // case onward.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.INTERNAL_SERVER_ERROR)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "An operation is called in an invalid state.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());//
        return response(builder);
    }

    /**
     * Handle BindException.
     *
     * @param ex,headers,statusHttp,request
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleBindException(BindException ex, HttpHeaders headers, //
                                                      HttpStatus status, WebRequest request) {
        // Unlike the @Valid handler, the message is taken straight from BindException.getMessage
        // and is not rebuilt from verification forms.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .errors(ex)//
                .requestId(request.getSessionId())//
                .path(getRequest().getServletPath())//
                .message(ex.getMessage());//
        // Same outline collection as the @Valid handler: field errors first with field and
        // rejected value, global errors after with only object name and message.
        List<BaseOutlineResponse> debug = new ArrayList<>();
        ex.getBindingResult().getFieldErrors() //
                .forEach(e -> debug.add( //
                        new VerificationOutlineBuilder()// //
                                .setObject(e.getObjectName())//
                                .setField(e.getField())//
                                .setRejectedValue(e.getRejectedValue())//
                                .setMessage(e.getDefaultMessage())//
                                .build()));
        ex.getBindingResult().getGlobalErrors() //
                .forEach(e -> debug.add( //
                        new VerificationOutlineBuilder()// //
                                .setObject(e.getObjectName())//
                                .setMessage(e.getDefaultMessage())//
                                .build()));
        // Outlines are attached before the class-and-line debug entry, mirroring the order of the
        // other validation handlers.
        builder//
                .debug(debug).debug(ex.getClass().getName(), Exception4j.getClassLine(ex));
        return response(builder);
    }

    /**
     * Handle MaxUploadSizeExceededException.
     *
     * @param throw #MaxUploadSizeExceededException
     * @return #ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleMaxSizeException(MaxUploadSizeExceededException ex) {
        // An upload over the multipart size limit maps to EXPECTATION_FAILED, with the message
        // taken from the most specific cause, which is the innermost cause or the exception
        // itself.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.EXPECTATION_FAILED)//
                .errors(ex)//
                .requestId(getRequest().getRequestedSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .message(ex.getMostSpecificCause().getMessage());
        return response(builder);
    }

    /**
     * handle #CustomTooManyRequestException in case to use rate-limiter
     *
     * @param CustomTooManyRequestException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleTooManyRequest(CustomTooManyRequestException ex, WebRequest request) {
        // A rejection from the rate limiter maps to TOO_MANY_REQUESTS; the message is the
        // exception text as is, with no fallback, and the id comes from the WebRequest.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.TOO_MANY_REQUESTS)//
                .errors(ex)//
                .requestId(request.getSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .message(ex.getMessage());
        return response(builder);
    }


    /**
     * Handle an unknown internal exception.
     *
     * @param Exception             ex, Object body, HttpHeaders headers,
     *                              HttpStatus status, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleExceptionInternal(Exception ex, Object body,
                                                          HttpHeaders headers, HttpStatus status, WebRequest request) {


        // Catch-all for exceptions without a dedicated handler: INTERNAL_SERVER_ERROR with the raw
        // message, a custom field unknown_internal_error holding that message followed by ": There
        // was an unknown internal error in the application", and the supplied body passed on
        // through builder.body.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.INTERNAL_SERVER_ERROR)//
                .errors(ex)//
                .requestId(request.getSessionId())//
                .path(getRequest().getServletPath())//
                .message(ex.getMessage())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .customFields("unknown_internal_error",
                        String.format("%s: %s", ex.getMessage(), "There was an unknown internal error in the application"))//
                .body(body);
        return response(builder);
    }

    /**
     * catch MultipartException
     *
     * @param MultipartException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleMultipartException(MultipartException ex, WebRequest request) {
        // MultipartException maps to BAD_REQUEST with fallback Multipart exception;
        // MaxUploadSizeExceededException is a subclass, so a size error routed here gets
        // BAD_REQUEST while handleMaxSizeException gives EXPECTATION_FAILED.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .errors(ex)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Multipart exception")//
                .requestId(request.getSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());//
        return response(builder);
    }

    /**
     * catch HttpMediaTypeNotAcceptableException
     *
     * @param HttpMediaTypeNotAcceptableException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleHttpMediaTypeNotAcceptable(HttpMediaTypeNotAcceptableException ex, WebRequest request) {
        // Raised when none of the client's Accept types can be produced; the reply uses
        // NOT_ACCEPTABLE and falls back to Media type not acceptable.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.NOT_ACCEPTABLE)//
                .errors(ex)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Media type not acceptable")//
                .requestId(request.getSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());//
        return response(builder);
    }

    /**
     * catch HttpMessageConversionException
     *
     * @param HttpMessageConversionException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleHttpMessageConversionException(HttpMessageConversionException ex, WebRequest request) {
        // HttpMessageConversionException is the parent of the not-readable and not-writable
        // exceptions, which have their own handlers; this one answers BAD_REQUEST for conversion
        // errors that reach it directly.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .errors(ex)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Message conversion exception")//
                .requestId(request.getSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());//
        return response(builder);
    }

    /**
     * catch HttpClientErrorException
     *
     * @param HttpClientErrorException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleHttpClientErrorException(HttpClientErrorException ex, WebRequest request) {
        // The status is copied from the remote reply rather than fixed, so a remote 404 makes this
        // response a 404 as well; the message falls back to HTTP client error exception.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(ex.getStatusCode().value())//
                .errors(ex)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "HTTP client error exception")//
                .requestId(request.getSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());//
        return response(builder);
    }

    /**
     * catch HttpServerErrorException
     *
     * @param HttpServerErrorException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleHttpServerErrorException(HttpServerErrorException ex, WebRequest request) {
        // As with client errors, the remote status is passed through, so a remote 503 becomes this
        // response's 503; the fallback text is HTTP server error exception.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(ex.getStatusCode().value())//
                .errors(ex)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "HTTP server error exception")//
                .requestId(request.getSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());//
        return response(builder);
    }

    /**
     * catch ResourceAccessException
     *
     * @param ResourceAccessException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleResourceAccessException(ResourceAccessException ex, WebRequest request) {
        // ResourceAccessException signals an I/O failure while calling a remote endpoint, such as
        // a refused connection or timeout, and is reported as SERVICE_UNAVAILABLE.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.SERVICE_UNAVAILABLE)//
                .errors(ex)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Resource access exception")//
                .requestId(request.getSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());//
        return response(builder);
    }

    /**
     * catch UnknownHttpStatusCodeException
     *
     * @param UnknownHttpStatusCodeException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleUnknownHttpStatusCodeException(UnknownHttpStatusCodeException ex, WebRequest request) {
        // The remote code is not copied here because it has no HttpStatus constant, and passing it
        // on would make HttpStatus.valueOf in response throw; a fixed INTERNAL_SERVER_ERROR keeps
        // the conversion valid.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.INTERNAL_SERVER_ERROR)//
                .errors(ex)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Unknown HTTP status code exception")//
                .requestId(request.getSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());//
        return response(builder);
    }

    /**
     * catch PermissionException ( A user lacks necessary permissions for an action.)
     *
     * @param RuntimeException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handlePermissionException(RuntimeException ex, WebRequest request) {
        // Accepts any RuntimeException and reports it as FORBIDDEN; which exceptions arrive
        // depends on the caller, and the fallback text covers a null or empty message.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.FORBIDDEN)//
                .errors(ex)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "A user lacks necessary permissions for an action.")//
                .requestId(request.getSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());//
        return response(builder);
    }

    /**
     * catch DataAccessException (A data access operation fails (e.g., a SQL query in a custom repository).)
     *
     * @param DataAccessException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleDataAccessException(DataAccessException ex, WebRequest request) {
        // DataAccessException maps to INTERNAL_SERVER_ERROR; its subclass
        // DataIntegrityViolationException has its own handler that can answer CONFLICT instead.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.INTERNAL_SERVER_ERROR)//
                .errors(ex)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Data access exception")//
                .requestId(request.getSessionId())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .path(getRequest().getServletPath());//
        return response(builder);
    }

    /**
     * catch TypeMismatchException
     *
     * @param TypeMismatchException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleTypeMismatchException(TypeMismatchException ex, WebRequest request) {
        // TypeMismatchException maps to BAD_REQUEST with its own message; the subclass
        // MethodArgumentTypeMismatchException has a separate handler that builds a detailed
        // parameter message.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Type mismatch exception")//
                .requestId(request.getSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);
        return response(builder);
    }


    /**
     * @param SQLIntegrityConstraintViolationException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleSQLIntegrityConstraintViolationException(//
                                                                                 SQLIntegrityConstraintViolationException ex, WebRequest request) {
        // An SQL integrity violation maps to CONFLICT; a null WebRequest falls back to
        // Garlaria.getCurrentSessionId for the request id, and the path always comes from
        // getRequest.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.CONFLICT)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Database operation violates an integrity constraint, such as foreign key constraints")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param SQLTimeoutException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleSQLTimeoutException(SQLTimeoutException ex, WebRequest request) {
        // A statement or transaction that exceeds its time limit maps to SERVICE_UNAVAILABLE, with
        // the same null-request fallback for the id.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.SERVICE_UNAVAILABLE)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "A query or transaction exceeds a specified time limit." )//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(),  Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param SQLSyntaxErrorException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleSQLSyntaxErrorException(SQLSyntaxErrorException ex, WebRequest request) {
        // A syntactically wrong SQL statement is reported as BAD_REQUEST, with the fixed sentence
        // used when String4j.isNotEmpty rejects the driver's message.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "A SQL query is syntactically incorrect.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param SQLNonTransientConnectionException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleSQLNonTransientConnectionException(SQLNonTransientConnectionException ex, WebRequest request) {
        // A lost, non-recoverable database connection maps to SERVICE_UNAVAILABLE, the same status
        // used for timeouts and batch failures.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.SERVICE_UNAVAILABLE)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "The database connection is lost and cannot recover.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param BatchUpdateException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleBatchUpdateException(BatchUpdateException ex, WebRequest request) {
        // A failed JDBC batch maps to SERVICE_UNAVAILABLE; the per-statement update counts the
        // exception carries are not copied into the reply.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.SERVICE_UNAVAILABLE)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "An error occurs during batch update operations in JDBC.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param FileSystemException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleFileSystemException(FileSystemException ex, WebRequest request) {
        // FileSystemException maps to INTERNAL_SERVER_ERROR; its subclasses for denied access,
        // existing files and non-empty directories have their own handlers with FORBIDDEN and
        // CONFLICT.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.INTERNAL_SERVER_ERROR)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "A file system operation fails (e.g., creating, deleting, or modifying a file).")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param NioAccessDeniedException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleNioAccessDeniedException(java.nio.file.AccessDeniedException ex, WebRequest request) {
        // Written fully qualified because the Spring Security AccessDeniedException is imported
        // under the same simple name; a file-permission failure maps to FORBIDDEN.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.FORBIDDEN)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "A file cannot be accessed due to permission restrictions.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param FileAlreadyExistsException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleFileAlreadyExistsException(FileAlreadyExistsException ex, WebRequest request) {
        // Creating a file or directory that already exists is treated as a conflict with the
        // current state and answered with CONFLICT.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.CONFLICT)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "An attempt is made to create a file or directory that already exists.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param DirectoryNotEmptyException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleDirectoryNotEmptyException(DirectoryNotEmptyException ex, WebRequest request) {
        // Deleting a directory that still has entries maps to CONFLICT, the same status as an
        // existing file.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.CONFLICT)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "A directory that is not empty is deleted.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param OverlappingFileLockException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleOverlappingFileLockException(OverlappingFileLockException ex, WebRequest request) {
        // An overlapping file lock in the same JVM also maps to CONFLICT; this exception is
        // unchecked and often carries no message, so the fixed sentence is then used.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.CONFLICT)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Attempting to lock a file region that overlaps with an existing lock.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param NotSerializableException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleNotSerializableException(NotSerializableException ex, WebRequest request) {
        // A failed serialization maps to BAD_REQUEST, with the fixed sentence when the message is
        // rejected by String4j.isNotEmpty.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "An instance of a class cannot be serialized.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param DateTimeParseException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleDateTimeParseException(DateTimeParseException ex, WebRequest request) {
        // A date or time that cannot be parsed is answered with BAD_REQUEST; the parser's message,
        // which quotes the rejected text, is used when present.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "An error occurs while parsing a date or time.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param IllegalArgumentException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleIllegalArgumentException(IllegalArgumentException ex, WebRequest request) {
        // IllegalArgumentException maps to BAD_REQUEST; its subclass NumberFormatException has a
        // dedicated handler below with the same status but a different fallback.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "An input parameters are invalid or inappropriate.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param NullPointerException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleNullPointerException(NullPointerException ex, WebRequest request) {
        // NullPointerException is answered with BAD_REQUEST; when its message is null the fixed
        // sentence is used instead.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Referencing a null object reference.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param NumberFormatException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleNumberFormatException(NumberFormatException ex, WebRequest request) {
        // A failed number parse maps to BAD_REQUEST; Integer.parseInt on abc yields the message
        // For input string: "abc", which is used as is.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Parsing a string to a number fails.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param ArithmeticException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleArithmeticException(ArithmeticException ex, WebRequest request) {
        // Arithmetic failures map to BAD_REQUEST; an integer division by zero carries the message
        // "/ by zero", so the fallback applies only to a missing or empty message.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "A mathematical operation fails.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param AuthenticationFailedException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleAuthenticationFailedException(AuthenticationFailedException ex, WebRequest request) {
        // AuthenticationFailedException maps to UNAUTHORIZED, the same status used below for
        // invalid credentials, invalid tokens and expired sessions.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.UNAUTHORIZED)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "User authentication fails during a login attempt.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param AuthorizationFailedException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleAuthorizationFailedException(AuthorizationFailedException ex, WebRequest request) {
        // AuthorizationFailedException maps to FORBIDDEN, matching the other access-denial
        // handlers in this class.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.FORBIDDEN)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "User lacks permission to access a resource.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param DataFormatException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleDataFormatException(DataFormatException ex, WebRequest request) {
        // DataFormatException maps to BAD_REQUEST, with a fixed fallback sentence naming invalid
        // JSON as an example.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "The format of data is not as expected (e.g., invalid JSON).")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param DataIntegrityException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleDataIntegrityException(DataIntegrityException ex, WebRequest request) {
        // DataIntegrityException maps to UN_PROCESSABLE_ENTITY, unlike the SQL and Spring
        // integrity handlers, which answer CONFLICT.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.UN_PROCESSABLE_ENTITY)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "The data violates integrity rules (e.g., invalid state).")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param EmailAlreadyExistsException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleEmailAlreadyExistsException(EmailAlreadyExistsException ex, WebRequest request) {
        // EmailAlreadyExistsException maps to CONFLICT, with the request id taken from the
        // WebRequest or, when it is null, from Garlaria.getCurrentSessionId.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.CONFLICT)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Trying to register a user with an existing email.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param FeatureNotSupportedException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleFeatureNotSupportedException(FeatureNotSupportedException ex, WebRequest request) {
        // FeatureNotSupportedException maps to NOT_IMPLEMENTED, the only handler here that uses
        // that status.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.NOT_IMPLEMENTED)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Attempting to use a feature that is not available.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param InvalidCredentialsException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleInvalidCredentialsException(InvalidCredentialsException ex, WebRequest request) {
        // InvalidCredentialsException maps to UNAUTHORIZED, with a fallback sentence about
        // incorrect credentials.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.UNAUTHORIZED)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "User login fails due to incorrect credentials.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param InvalidInputException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleInvalidInputException(InvalidInputException ex, WebRequest request) {
        // InvalidInputException maps to BAD_REQUEST, with the exception's own message preferred
        // over the fixed sentence.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.BAD_REQUEST)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "An input value doesn't meet the expected criteria.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param InvalidTokenException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleInvalidTokenException(InvalidTokenException ex, WebRequest request) {
        // InvalidTokenException maps to UNAUTHORIZED, with a short fixed fallback about token
        // validation.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.UNAUTHORIZED)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Token validation fails.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param PaymentFailedException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handlePaymentFailedException(PaymentFailedException ex, WebRequest request) {
        // PaymentFailedException maps to PAYMENT_REQUIRED, the only handler using that status.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.PAYMENT_REQUIRED)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "A payment transaction fails.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param RateLimitExceededException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleRateLimitExceededException(RateLimitExceededException ex, WebRequest request) {
        // RateLimitExceededException maps to TOO_MANY_REQUESTS like the custom rate-limiter
        // handler, but adds the null-request fallback and a fixed sentence.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.TOO_MANY_REQUESTS)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "API usage exceeds allowed limits.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param ResourceConflictException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleResourceConflictException(ResourceConflictException ex, WebRequest request) {
        // ResourceConflictException maps to CONFLICT, with a fixed sentence about simultaneous
        // access as fallback.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.CONFLICT)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Two operations try to access the same resource simultaneously.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param ResourceNotFoundException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleResourceNotFoundException(ResourceNotFoundException ex, WebRequest request) {
        // ResourceNotFoundException maps to NOT_FOUND, the same status as both entity-not-found
        // overloads and the user handler below.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.NOT_FOUND)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "A requested resource (like a file or database entry) is not found.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param ServiceUnavailableException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleServiceUnavailableException(ServiceUnavailableException ex, WebRequest request) {
        // ServiceUnavailableException maps to SERVICE_UNAVAILABLE, matching the timeout and
        // lost-connection handlers.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.SERVICE_UNAVAILABLE)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "A service is down or unavailable due to a transient error.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param SessionExpiredException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleSessionExpiredException(SessionExpiredException ex, WebRequest request) {
        // SessionExpiredException maps to UNAUTHORIZED; the request id still comes from the
        // WebRequest or the current-session fallback.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.UNAUTHORIZED)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "A user session has timed out.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param TransactionFailedException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleTransactionFailedException(TransactionFailedException ex, WebRequest request) {
        // TransactionFailedException maps to INTERNAL_SERVER_ERROR, with a fixed sentence about an
        // incomplete database transaction.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.INTERNAL_SERVER_ERROR)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "A database transaction cannot be completed.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param UnauthorizedAccessException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleUnauthorizedAccessException(UnauthorizedAccessException ex, WebRequest request) {
        // UnauthorizedAccessException maps to FORBIDDEN, not UNAUTHORIZED, matching the
        // authorization and permission handlers.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.FORBIDDEN)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "Access control checks fail.")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }

    /**
     * @param UserNotFoundException ex, WebRequest request
     * @return ResponseEntity<Object>
     */
    @Override
    public ResponseEntity<Object> handleUserNotFoundException(UserNotFoundException ex, WebRequest request) {
        // UserNotFoundException maps to NOT_FOUND; like every handler here, it ends by passing its
        // builder to response, which sets the HTTP status from the built wrapper.
        HttpWrapBuilder<Object> builder = new HttpWrapBuilder<>()//
                .statusCode(HttpStatusBuilder.NOT_FOUND)//
                .message(String4j.isNotEmpty(ex.getMessage()) ? ex.getMessage() : "A user-related operation fails (e.g., user not found).")//
                .requestId(request != null ? request.getSessionId() : Garlaria.getCurrentSessionId())//
                .path(getRequest().getServletPath())//
                .debug(ex.getClass().getName(), Exception4j.getClassLine(ex))//
                .errors(ex);//
        return response(builder);
    }


}
