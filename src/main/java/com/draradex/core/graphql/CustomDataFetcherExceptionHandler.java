/*
 * Turns any exception thrown by a GraphQL data fetcher into a single
 * CustomExceptionWhileDataFetching error for the response.
 */
package com.draradex.core.graphql;

import graphql.execution.DataFetcherExceptionHandler;
import graphql.execution.DataFetcherExceptionHandlerParameters;
import graphql.execution.DataFetcherExceptionHandlerResult;

import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomDataFetcherExceptionHandler implements DataFetcherExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(CustomDataFetcherExceptionHandler.class);

    @Override
    public CompletableFuture<DataFetcherExceptionHandlerResult> handleException(
            DataFetcherExceptionHandlerParameters handlerParameters
    ) {
        // The constructor logs the failure, so logging happens synchronously here, before the
        // future is returned.
        CustomExceptionWhileDataFetching error = new CustomExceptionWhileDataFetching(handlerParameters);
        // supplyAsync runs the result build on the common fork-join pool, so the returned future
        // completes later.
        return CompletableFuture.supplyAsync(() -> DataFetcherExceptionHandlerResult.newResult().error(error).build());
    }
}
